package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Carries grouping fields (title, view type, see-more data, content list) and single-item fields
 * (likes, views, share link, video link). An instance may fill either set, so check for null
 * before use.
 */
public class Section implements Serializable {

    @p5.a_2
    @p5.c_2("movie_type")
    private String movieType;
    @p5.a_2
    @p5.c_2("release")
    private String release;
    @p5.a_2
    @p5.c_2("production_name")
    private String productionName;
    @p5.a_2
    @p5.c_2("isRecommends")
    private String isRecommends;
    @p5.a_2
    @p5.c_2("isRating")
    private String isRating;
    @p5.a_2
    @p5.c_2("production_image")
    private String productionImage;

    @p5.a_2
    @p5.c_2("id")
    private String sectionId;
    @p5.a_2
    @p5.c_2("name")
    private String name;
    @p5.a_2
    @p5.c_2("language")
    private String language;
    @p5.a_2
    @p5.c_2("image")
    private String image;
    @p5.a_2
    @p5.c_2("is_like")
    private String isLike;
    @p5.a_2
    @p5.c_2("releasedate")
    private String releaseDate;
    @p5.a_2
    @p5.c_2("youtubeLink")
    private String youtubeLink;
    @p5.a_2
    @p5.c_2("youtube_id")
    private String youtubeId;
    /**
     * View, like and file counts are text. Parse them with a guard for null or non-numeric values.
     */
    @p5.a_2
    @p5.c_2("totalview")
    private String totalView;
    @p5.a_2
    @p5.c_2("totallike")
    private String totalLike;
    @p5.a_2
    @p5.c_2("filecount")
    private String fileCount;
    @p5.a_2
    @p5.c_2("share_url")
    private String shareUrl;
    @p5.a_2
    @p5.c_2("landscape_image")
    private String landscapeImage;
    @p5.a_2
    @p5.c_2("filter_key")
    private String filterKey;
    @p5.a_2
    @p5.c_2("type")
    private String type;
    /**
     * subtitle and sectionLabel are the only fields without the p5 annotations. Only their setters
     * below assign them, so they stay null unless code sets them.
     */
    private String subtitle;
    private String sectionLabel;

    @p5.a_2
    @p5.c_2("color")
    private String color;
    @p5.a_2
    @p5.c_2("text_color")
    private String textColor;

    @p5.a_2
    @p5.c_2("view_type")
    private String viewType;
    @p5.a_2
    @p5.c_2("title")
    private String title;
    @p5.a_2
    @p5.c_2("see_more_data")
    private String seeMoreData;

    @p5.a_2
    @p5.c_2("video_link")
    private String videoLink;
    @p5.a_2
    @p5.c_2("add_to_watch")
    private String addToWatch;

    /**
     * Starts as null, not as an empty list. Check for null before iterating.
     */
    @p5.a_2
    @p5.c_2("content")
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

    public String getSubtitle() {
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


    /**
     * These setters let code build or overwrite a Section by hand. A value set here replaces
     * whatever the field held before.
     */
    public void setSectionLabel(String sectionLabel) {
        this.sectionLabel = sectionLabel;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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
