package app.model;

/**
 * status is text, so compare it with equals, not ==. data may be null.
 */
public class ApiResponse {

    @p5.a_2
    @p5.c_2("status")
    private String status;
    @p5.a_2
    @p5.c_2("message")
    private String message;
    @p5.a_2
    @p5.c_2("data")
    private HomeData data;

    public HomeData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
