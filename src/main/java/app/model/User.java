package app.model;

import java.io.Serializable;

/**
 * Location is held both as ids and as display names. Nothing here keeps the two in step, so they
 * can disagree. notificationStatus is text, so compare it with equals rather than treating it as a
 * boolean.
 */
public class User implements Serializable {

    @p5.a_2
    @p5.c_2("userid")
    private String userId;
    @p5.a_2
    @p5.c_2("notification_status")
    private String notificationStatus;
    @p5.a_2
    @p5.c_2("country_id")
    private String countryId;
    @p5.a_2
    @p5.c_2("country")
    private String country;
    @p5.a_2
    @p5.c_2("state_id")
    private String stateId;
    @p5.a_2
    @p5.c_2("state")
    private String state;
    @p5.a_2
    @p5.c_2("city_id")
    private String cityId;
    @p5.a_2
    @p5.c_2("city")
    private String city;
    @p5.a_2
    @p5.c_2("gender")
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
