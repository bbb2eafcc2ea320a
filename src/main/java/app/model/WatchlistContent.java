/*
 * Title and message text for the watchlist, mapped from HomeData's "watchlist_content" object;
 * both stay null when their keys are missing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WatchlistContent implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
