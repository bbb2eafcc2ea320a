/*
 * Holds one alert as Gson maps it from the "alert" object of a reply: an id, repeat settings, a
 * title and description, two button labels and a url. Every value, the repeat flag and day count
 * included, arrives as a String, so callers parse any number or flag themselves.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AlertInfo implements Serializable {

    @Expose
    @SerializedName("alertid")
    private String alertId;
    /**
     * is_repeat and repeat_days are text; a key missing from the reply leaves its field null, so
     * null-check before parsing.
     */
    @Expose
    @SerializedName("is_repeat")
    private String isRepeat;
    @Expose
    @SerializedName("repeat_days")
    private String repeatDays;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("button1")
    private String button1;
    @Expose
    @SerializedName("button2")
    private String button2;
    @Expose
    @SerializedName("url")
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
