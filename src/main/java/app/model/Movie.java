package app.model;

import java.io.Serializable;

/**
 * Every value here is text, counts and flags included. Code that does arithmetic or a yes/no test
 * must parse the value and guard against null.
 */
public class Movie implements Serializable {

    @p5.a_2
    @p5.c_2("id")
    private String movieId;
    @p5.a_2
    @p5.c_2("name")
    private String name;
    @p5.a_2
    @p5.c_2("language")
    private String language;
    @p5.a_2
    @p5.c_2("filecount")
    private String fileCount;
    @p5.a_2
    @p5.c_2("color")
    private String color;
    @p5.a_2
    @p5.c_2("text_color")
    private String textColor;
    @p5.a_2
    @p5.c_2("image")
    private String image;
    @p5.a_2
    @p5.c_2("type")
    private String type;
    @p5.a_2
    @p5.c_2("landscape_image")
    private String landscapeImage;
    @p5.a_2
    @p5.c_2("share_url")
    private String shareUrl;
    @p5.a_2
    @p5.c_2("is_like")
    private String isLike;
    @p5.a_2
    @p5.c_2("publish")
    private String publish;
    @p5.a_2
    @p5.c_2("youtube_id")
    private String youtubeId;

    /**
     * This quoted key is camelCase, while its neighbours use underscores. Keep its spelling
     * exactly.
     */
    @p5.a_2
    @p5.c_2("youtubeLink")
    private String youtubeLink;
    @p5.a_2
    @p5.c_2("totalview")
    private String totalView;
    @p5.a_2
    @p5.c_2("totallike")
    private String totalLike;
    @p5.a_2
    @p5.c_2("genre")
    private String genre;
    @p5.a_2
    @p5.c_2("star")
    private String star;
    @p5.a_2
    @p5.c_2("add_to_watch")
    private String addToWatch;
    @p5.a_2
    @p5.c_2("platform")
    private String platform;
    @p5.a_2
    @p5.c_2("director")
    private String director;


    public String getAddToWatch() {
        return addToWatch;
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
     * isLike is the only field with a setter, so the like state can change in place. Every other
     * field stays as it was filled.
     */
    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }
}
