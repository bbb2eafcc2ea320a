package app.model;

/**
 * Title and message pair for a popup. With no setters, both read null until the fields are filled.
 */
public class WatchlistContent {

    @p5.a_2
    @p5.c_2("title")
    private String title;
    @p5.a_2
    @p5.c_2("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
