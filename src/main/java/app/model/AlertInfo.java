package app.model;

/**
 * Alert payload whose fields are all text, the repeat flag and the day count included. Callers
 * must compare or parse them and handle null.
 */
public class AlertInfo {

    @p5.a_2
    @p5.c_2("alertid")
    private String alertId;
    @p5.a_2
    @p5.c_2("is_repeat")
    private String isRepeat;
    /**
     * Held as text. Parse it with a guard for null or non-numeric input before using it as a
     * count.
     */
    @p5.a_2
    @p5.c_2("repeat_days")
    private String repeatDays;
    @p5.a_2
    @p5.c_2("title")
    private String title;
    @p5.a_2
    @p5.c_2("description")
    private String description;
    @p5.a_2
    @p5.c_2("button1")
    private String button1;
    @p5.a_2
    @p5.c_2("button2")
    private String button2;
    @p5.a_2
    @p5.c_2("url")
    private String url;

    public String getAlertId() {
        return alertId;
    }

    public String getButton1() {
        return button1;
    }

    public String getButton2() {
        return button2;
    }

    public String getDescription() {
        return description;
    }

    public String getIsRepeat() {
        return isRepeat;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
