/*
 * Location and profile details of one user, mapped from HomeData's "users" object. Country, state
 * and city each come as an id and name pair of Strings, and notification_status and gender are
 * text values rather than booleans or enums, so callers compare their strings.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class User implements Serializable {

    /**
     * HomeData also has its own userid key, so a reply can carry a user id in either object.
     */
    @Expose
    @SerializedName("userid")
    private String userId;
    @Expose
    @SerializedName("notification_status")
    private String notificationStatus;
    @Expose
    @SerializedName("country_id")
    private String countryId;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("state_id")
    private String stateId;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("city_id")
    private String cityId;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("gender")
    private String gender;


    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getGender() {
        return gender;
    }

    public String getNotificationStatus() {
        return notificationStatus;
    }

    public String getState() {
        return state;
    }

    public String getStateId() {
        return stateId;
    }
}
