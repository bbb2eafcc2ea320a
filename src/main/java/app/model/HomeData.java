/*
 * Shared payload that Gson fills from the "data" object of an ApiResponse, so one class carries
 * the keys of several kinds of reply: home sections, location lists, user and profile details,
 * item details, app settings and page text. Gson sets only the fields whose keys appear in a given
 * reply and leaves the rest null, so callers null-check whatever they read. Scalars, ids, flags
 * and counts alike, are Strings; nested objects map to AlertInfo, User and WatchlistContent, and
 * arrays map to lists of the other model types.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class HomeData implements Serializable {

    /**
     * sections is a List<Object>, so Gson gives its elements no model type: each JSON object
     * becomes a map of keys to values, each number a Double, and callers must cast or convert
     * every element themselves.
     */
    @Expose
    @SerializedName("sections")
    private List<Object> sections = null;

    @Expose
    @SerializedName("city_id")
    private String cityId;
    @Expose
    @SerializedName("country_id")
    private String countryId;
    @Expose
    @SerializedName("state_id")
    private String stateId;

    @Expose
    @SerializedName("subscription_label")
    private String subscriptionLabel;
    @Expose
    @SerializedName("subscription_link")
    private String subscriptionLink;

    /**
     * rating, rate_count and average_rating stay as text; parse them before any arithmetic, and
     * expect null when a reply omits them.
     */
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("rate_count")
    private String rateCount;
    @Expose
    @SerializedName("average_rating")
    private String averageRating;

    @Expose
    @SerializedName("pid")
    private String pid;
    /**
     * lastPage is a String, so a caller that treats it as a number has to parse it first and
     * handle a null or non-numeric value.
     */
    @Expose
    @SerializedName("lastpage")
    private String lastPage;
    /**
     * Nested alert object mapped to AlertInfo; null when the reply has no "alert" key.
     */
    @Expose
    @SerializedName("alert")
    private AlertInfo alert;
    /**
     * The banner, interstitial and skip-day values that follow are String flags and counts, not
     * booleans or ints, so each is read by comparing or parsing its text.
     */
    @Expose
    @SerializedName("show_grid_banner")
    private String showGridBanner;
    @Expose
    @SerializedName("show_detail_banner")
    private String showDetailBanner;

    @Expose
    @SerializedName("show_intrestitial_ad")
    private String showInterstitialAd;
    @Expose
    @SerializedName("fb_skip_days")
    private String fbSkipDays;

    @Expose
    @SerializedName("about")
    private String about;
    @Expose
    @SerializedName("privacypolicy")
    private String privacyPolicy;
    @Expose
    @SerializedName("termsandconditions")
    private String termsAndConditions;

    @Expose
    @SerializedName("youtube_id")
    private String youtubeId;
    /**
     * youtubeLink, like isRecommends, isRating and movieTypeArr, uses a camelCase key rather than
     * snake_case; each serialized name must match the reply exactly, whatever the style.
     */
    @Expose
    @SerializedName("youtubeLink")
    private String youtubeLink;
    @Expose
    @SerializedName("is_like")
    private String isLike;

    @Expose
    @SerializedName("movie_id")
    private String movieId;
    @Expose
    @SerializedName("movie_name")
    private String movieName;
    @Expose
    @SerializedName("video_link")
    private String videoLink;
    @Expose
    @SerializedName("add_to_watch")
    private String addToWatch;
    /**
     * error_message sits inside the data payload, apart from ApiResponse's top-level message, so
     * the two texts are read from different objects.
     */
    @Expose
    @SerializedName("error_message")
    private String errorMessage;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("watchlist_popup")
    private String watchlistPopup;
    /**
     * Nested object mapped to WatchlistContent; watchlist_popup just above is a separate String
     * field, not part of this object.
     */
    @Expose
    @SerializedName("watchlist_content")
    private WatchlistContent watchlistContent;
    @Expose
    @SerializedName("login_popup_try_limit")
    private String loginPopupTryLimit;
    @Expose
    @SerializedName("app_link_android")
    private String appLinkAndroid;
    @Expose
    @SerializedName("view_type")
    private String viewType;
    @Expose
    @SerializedName("login_repeat")
    private String loginRepeat;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * The "users" key holds one object, not an array, so it maps to a single User; a JSON array
     * under this key would make Gson throw a syntax error while parsing.
     */
    @Expose
    @SerializedName("users")
    private User users;
    /**
     * From title through platform the fields hold details of one item or person, such as images,
     * release data, genre and profile values, sharing this class with the list keys below.
     */
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("poster_image")
    private String posterImage;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("landscape_image")
    private String landscapeImage;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("movie_type")
    private String movieType;
    @Expose
    @SerializedName("dob")
    private String dob;
    @Expose
    @SerializedName("release")
    private String release;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("production_name")
    private String productionName;
    @Expose
    @SerializedName("genre")
    private String genre;
    @Expose
    @SerializedName("isRecommends")
    private String isRecommends;
    @Expose
    @SerializedName("releasedate")
    private String releaseDate;
    @Expose
    @SerializedName("isRating")
    private String isRating;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("production_image")
    private String productionImage;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("designation")
    private String designation;
    @Expose
    @SerializedName("userid")
    private String userId;
    @Expose
    @SerializedName("share_url")
    private String shareUrl;
    @Expose
    @SerializedName("platform")
    private String platform;
    /**
     * Each list maps its JSON array to the named model type; thanks to the null initializers an
     * absent key leaves the list null, while an empty array gives an empty list, so check for null
     * before iterating.
     */
    @Expose
    @SerializedName("languages")
    private List<Language> languages = null;
    /**
     * data_arr carries typed Section objects, unlike sections above, whose elements are untyped
     * maps.
     */
    @Expose
    @SerializedName("data_arr")
    private List<Section> dataArr = null;
    /**
     * A flat movie list at the payload level; each Section also has its own content list for the
     * movies inside that section.
     */
    @Expose
    @SerializedName("content")
    private List<Movie> content = null;
    @Expose
    @SerializedName("countries")
    private List<Country> countries = null;
    @Expose
    @SerializedName("states")
    private List<State> states = null;
    @Expose
    @SerializedName("cities")
    private List<City> cities = null;
    @Expose
    @SerializedName("artist_tab")
    private List<Artist> artistTab = null;
    /**
     * movieTypeArr is a List<Object> like sections, so its elements arrive as Gson's generic maps,
     * lists, Strings or Doubles rather than a model type.
     */
    @Expose
    @SerializedName("movieTypeArr")
    private List<Object> movieTypeArr = null;
    @Expose
    @SerializedName("show_filter")
    private String showFilter;
    @Expose
    @SerializedName("filter")
    private List<Filter> filter = null;
    @Expose
    @SerializedName("tabs")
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

    /**
     * Getters return the stored references, so a list obtained here is the same instance Gson
     * built and any change to it is seen through this object.
     */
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

    /**
     * Returns the untyped list; each element must be cast, for example to Map, before its values
     * can be read.
     */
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

    /**
     * Returns the single nested User, or null when the reply has no "users" key.
     */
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
