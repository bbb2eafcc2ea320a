/*
 * One home section as Gson maps it: a titled row whose movies sit in content, plus item fields
 * such as images, like flag, counts and release data in the same shape. Most fields come from
 * JSON; setters for id, image, name, share url, youtube id, label and movie id let code build or
 * adjust a Section without JSON. All scalars are Strings, and keys absent from a reply leave
 * fields null.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Section implements Serializable {

    @Expose
    @SerializedName("movie_type")
    private String movieType;
    @Expose
    @SerializedName("release")
    private String release;
    @Expose
    @SerializedName("production_name")
    private String productionName;
    @Expose
    @SerializedName("isRecommends")
    private String isRecommends;
    @Expose
    @SerializedName("isRating")
    private String isRating;
    @Expose
    @SerializedName("production_image")
    private String productionImage;

    /**
     * The JSON "id" key fills sectionId, and setSectionId writes the same field.
     */
    @Expose
    @SerializedName("id")
    private String sectionId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("is_like")
    private String isLike;
    @Expose
    @SerializedName("releasedate")
    private String releaseDate;
    @Expose
    @SerializedName("youtubeLink")
    private String youtubeLink;
    @Expose
    @SerializedName("youtube_id")
    private String youtubeId;
    @Expose
    @SerializedName("totalview")
    private String totalView;
    @Expose
    @SerializedName("totallike")
    private String totalLike;
    @Expose
    @SerializedName("filecount")
    private String fileCount;
    @Expose
    @SerializedName("share_url")
    private String shareUrl;
    @Expose
    @SerializedName("landscape_image")
    private String landscapeImage;
    @Expose
    @SerializedName("filter_key")
    private String filterKey;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * subtitle (a video notification's movie id) and sectionLabel are the only fields without the
     * Gson annotations. Only their setters below assign them, so they stay null unless code sets
     * them.
     */
    private String subtitle;
    private String sectionLabel;

    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("text_color")
    private String textColor;

    /**
     * view_type and type are two separate keys kept in two fields, read through getViewType and
     * getType.
     */
    @Expose
    @SerializedName("view_type")
    private String viewType;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * see_more_data is held as text; Gson would throw a syntax error if a reply sent an object or
     * array under this key.
     */
    @Expose
    @SerializedName("see_more_data")
    private String seeMoreData;

    @Expose
    @SerializedName("video_link")
    private String videoLink;
    @Expose
    @SerializedName("add_to_watch")
    private String addToWatch;

    /**
     * Movies of this section; null when the key is absent and empty for an empty array, so check
     * both before showing the row.
     */
    @Expose
    @SerializedName("content")
    private List<Movie> content = null;

    public List<Movie> getContent() {
        return content;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public String getFileCount() {
        return fileCount;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getImage() {
        return image;
    }

    public String getIsLike() {
        return isLike;
    }

    /**
     * Reads subtitle, not sectionId, so on a Section Gson parsed it returns null until setMovieId
     * is called.
     */
    public String getMovieId() {
        return subtitle;
    }

    public String getName() {
        return name;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getSeeMoreData() {
        return seeMoreData;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalLike() {
        return totalLike;
    }

    public String getTotalView() {
        return totalView;
    }

    public String getType() {
        return type;
    }

    public String getViewType() {
        return viewType;
    }

    public String getYoutubeId() {
        return youtubeId;
    }


    public void setSectionLabel(String sectionLabel) {
        this.sectionLabel = sectionLabel;
    }

    /**
     * Replaces the parsed JSON "id" rather than storing a second id.
     */
    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMovieId(String movieId) {
        this.subtitle = movieId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }
}
