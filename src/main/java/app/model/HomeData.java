package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Catch-all data block mixing location, content lists, profile, ad and popup flags, legal text and
 * paging. There are no setters, so any field left unfilled stays null, and every getter may return
 * null. Counts and flags such as lastPage, rating and loginPopupTryLimit are text and need parsing
 * before numeric use.
 */
public class HomeData implements Serializable {

    /**
     * The element type is Object, so callers must check each element's runtime type before
     * casting.
     */
    @p5.a_2
    @p5.c_2("sections")
    private List<Object> sections = null;

    @p5.a_2
    @p5.c_2("city_id")
    private String cityId;
    @p5.a_2
    @p5.c_2("country_id")
    private String countryId;
    @p5.a_2
    @p5.c_2("state_id")
    private String stateId;

    @p5.a_2
    @p5.c_2("subscription_label")
    private String subscriptionLabel;
    @p5.a_2
    @p5.c_2("subscription_link")
    private String subscriptionLink;

    /**
     * Rating values are text. Parse them before comparing or averaging, and guard for null or
     * non-numeric input.
     */
    @p5.a_2
    @p5.c_2("rating")
    private String rating;
    @p5.a_2
    @p5.c_2("rate_count")
    private String rateCount;
    @p5.a_2
    @p5.c_2("average_rating")
    private String averageRating;

    @p5.a_2
    @p5.c_2("pid")
    private String pid;
    @p5.a_2
    @p5.c_2("lastpage")
    private String lastPage;
    @p5.a_2
    @p5.c_2("alert")
    private AlertInfo alert;
    @p5.a_2
    @p5.c_2("show_grid_banner")
    private String showGridBanner;
    @p5.a_2
    @p5.c_2("show_detail_banner")
    private String showDetailBanner;

    /**
     * The quoted spelling differs from the field name. Keep the quoted form exactly as it is.
     */
    @p5.a_2
    @p5.c_2("show_intrestitial_ad")
    private String showInterstitialAd;
    @p5.a_2
    @p5.c_2("fb_skip_days")
    private String fbSkipDays;

    @p5.a_2
    @p5.c_2("about")
    private String about;
    @p5.a_2
    @p5.c_2("privacypolicy")
    private String privacyPolicy;
    @p5.a_2
    @p5.c_2("termsandconditions")
    private String termsAndConditions;

    @p5.a_2
    @p5.c_2("youtube_id")
    private String youtubeId;
    @p5.a_2
    @p5.c_2("youtubeLink")
    private String youtubeLink;
    @p5.a_2
    @p5.c_2("is_like")
    private String isLike;

    @p5.a_2
    @p5.c_2("movie_id")
    private String movieId;
    @p5.a_2
    @p5.c_2("movie_name")
    private String movieName;
    @p5.a_2
    @p5.c_2("video_link")
    private String videoLink;
    @p5.a_2
    @p5.c_2("add_to_watch")
    private String addToWatch;
    @p5.a_2
    @p5.c_2("error_message")
    private String errorMessage;
    @p5.a_2
    @p5.c_2("id")
    private String id;
    @p5.a_2
    @p5.c_2("watchlist_popup")
    private String watchlistPopup;
    @p5.a_2
    @p5.c_2("watchlist_content")
    private WatchlistContent watchlistContent;
    @p5.a_2
    @p5.c_2("login_popup_try_limit")
    private String loginPopupTryLimit;
    @p5.a_2
    @p5.c_2("app_link_android")
    private String appLinkAndroid;
    @p5.a_2
    @p5.c_2("view_type")
    private String viewType;
    @p5.a_2
    @p5.c_2("login_repeat")
    private String loginRepeat;
    @p5.a_2
    @p5.c_2("type")
    private String type;
    /**
     * Despite the plural key, this holds one User object, not a list.
     */
    @p5.a_2
    @p5.c_2("users")
    private User users;
    @p5.a_2
    @p5.c_2("title")
    private String title;
    @p5.a_2
    @p5.c_2("poster_image")
    private String posterImage;
    @p5.a_2
    @p5.c_2("image")
    private String image;
    @p5.a_2
    @p5.c_2("name")
    private String name;
    @p5.a_2
    @p5.c_2("landscape_image")
    private String landscapeImage;
    @p5.a_2
    @p5.c_2("gender")
    private String gender;
    @p5.a_2
    @p5.c_2("movie_type")
    private String movieType;
    @p5.a_2
    @p5.c_2("dob")
    private String dob;
    @p5.a_2
    @p5.c_2("release")
    private String release;
    @p5.a_2
    @p5.c_2("language")
    private String language;
    @p5.a_2
    @p5.c_2("production_name")
    private String productionName;
    @p5.a_2
    @p5.c_2("genre")
    private String genre;
    /**
     * This key and "isRating" use camelCase, unlike most keys here. Keep their spelling as is.
     */
    @p5.a_2
    @p5.c_2("isRecommends")
    private String isRecommends;
    @p5.a_2
    @p5.c_2("releasedate")
    private String releaseDate;
    @p5.a_2
    @p5.c_2("isRating")
    private String isRating;
    @p5.a_2
    @p5.c_2("description")
    private String description;
    @p5.a_2
    @p5.c_2("production_image")
    private String productionImage;
    @p5.a_2
    @p5.c_2("country")
    private String country;
    @p5.a_2
    @p5.c_2("state")
    private String state;
    @p5.a_2
    @p5.c_2("location")
    private String location;
    @p5.a_2
    @p5.c_2("city")
    private String city;
    @p5.a_2
    @p5.c_2("designation")
    private String designation;
    @p5.a_2
    @p5.c_2("userid")
    private String userId;
    @p5.a_2
    @p5.c_2("share_url")
    private String shareUrl;
    @p5.a_2
    @p5.c_2("platform")
    private String platform;
    /**
     * The list fields start as null rather than empty. Check for null before iterating or calling
     * size.
     */
    @p5.a_2
    @p5.c_2("languages")
    private List<Language> languages = null;
    /**
     * dataArr holds Section entries and content holds Movie entries. The two lists are not
     * interchangeable.
     */
    @p5.a_2
    @p5.c_2("data_arr")
    private List<Section> dataArr = null;
    @p5.a_2
    @p5.c_2("content")
    private List<Movie> content = null;
    @p5.a_2
    @p5.c_2("countries")
    private List<Country> countries = null;
    @p5.a_2
    @p5.c_2("states")
    private List<State> states = null;
    @p5.a_2
    @p5.c_2("cities")
    private List<City> cities = null;
    @p5.a_2
    @p5.c_2("artist_tab")
    private List<Artist> artistTab = null;
    /**
     * As with sections, the elements are untyped and need a type check before casting.
     */
    @p5.a_2
    @p5.c_2("movieTypeArr")
    private List<Object> movieTypeArr = null;
    @p5.a_2
    @p5.c_2("show_filter")
    private String showFilter;
    @p5.a_2
    @p5.c_2("filter")
    private List<Filter> filter = null;
    @p5.a_2
    @p5.c_2("tabs")
    private List<Tab> tabs = null;

    public String getAbout() {
        return about;
    }

    public String getAddToWatch() {
        return addToWatch;
    }

    public AlertInfo getAlert() {
        return alert;
    }

    public String getLanguage() {
        return language;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public String getLastPage() {
        return lastPage;
    }

    public String getLocation() {
        return location;
    }

    public String getLoginRepeat() {
        return loginRepeat;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getMovieType() {
        return movieType;
    }

    public List<Object> getMovieTypeArr() {
        return movieTypeArr;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getProductionImage() {
        return productionImage;
    }

    public String getProductionName() {
        return productionName;
    }

    public String getRelease() {
        return release;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShowFilter() {
        return showFilter;
    }

    public String getState() {
        return state;
    }

    public String getStateId() {
        return stateId;
    }

    public List<State> getStates() {
        return states;
    }

    public String getSubscriptionLabel() {
        return subscriptionLabel;
    }

    public String getSubscriptionLink() {
        return subscriptionLink;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getUserId() {
        return userId;
    }

    public User getUsers() {
        return users;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public List<Artist> getArtistTab() {
        return artistTab;
    }

    public WatchlistContent getWatchlistContent() {
        return watchlistContent;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public String getWatchlistPopup() {
        return watchlistPopup;
    }

    public List<City> getCities() {
        return cities;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public List<Movie> getContent() {
        return content;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryId() {
        return countryId;
    }

    public List<Section> getDataArr() {
        return dataArr;
    }

    public String getDescription() {
        return description;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDob() {
        return dob;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Filter> getFilter() {
        return filter;
    }

    public String getGender() {
        return gender;
    }

    public String getGenre() {
        return genre;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIsRating() {
        return isRating;
    }

    public String getIsRecommends() {
        return isRecommends;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getLandscapeImage() {
        return landscapeImage;
    }
}
