/*
 * One movie or content card as Gson maps it from a "content" array, held both by HomeData and by
 * each Section. All values, counts such as totalview and totallike and flags such as is_like, are
 * Strings. Only the like and watchlist flags have setters, so a caller can flip them on an already
 * parsed object; since the list getters return the same list, the change is seen by anyone reading
 * that instance.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Movie implements Serializable {

    @Expose
    @SerializedName("id")
    private String movieId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("language")
    private String language;
    /**
     * filecount is text; parse it before comparing it with a number.
     */
    @Expose
    @SerializedName("filecount")
    private String fileCount;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("text_color")
    private String textColor;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("landscape_image")
    private String landscapeImage;
    @Expose
    @SerializedName("share_url")
    private String shareUrl;
    @Expose
    @SerializedName("is_like")
    private String isLike;
    @Expose
    @SerializedName("publish")
    private String publish;
    @Expose
    @SerializedName("youtube_id")
    private String youtubeId;

    @Expose
    @SerializedName("youtubeLink")
    private String youtubeLink;
    @Expose
    @SerializedName("totalview")
    private String totalView;
    @Expose
    @SerializedName("totallike")
    private String totalLike;
    @Expose
    @SerializedName("genre")
    private String genre;
    @Expose
    @SerializedName("star")
    private String star;
    @Expose
    @SerializedName("add_to_watch")
    private String addToWatch;
    @Expose
    @SerializedName("platform")
    private String platform;
    @Expose
    @SerializedName("director")
    private String director;


    /**
     * Returns the flag as sent, or as last set by setAddToWatch; null when the key was missing and
     * nothing set it.
     */
    public String getAddToWatch() {
        return addToWatch;
    }

    public void setAddToWatch(String addToWatch) {
        this.addToWatch = addToWatch;
    }

    public String getColor() {
        return color;
    }

    public String getDirector() {
        return director;
    }

    public String getFileCount() {
        return fileCount;
    }

    public String getGenre() {
        return genre;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getImage() {
        return image;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPublish() {
        return publish;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStar() {
        return star;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTotalLike() {
        return totalLike;
    }

    public String getYoutubeId() {
        return youtubeId;
    }


    /**
     * Overwrites the parsed value in place; no check is made on the text, so the caller must use
     * the same spelling the server uses for this flag.
     */
    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }
}
