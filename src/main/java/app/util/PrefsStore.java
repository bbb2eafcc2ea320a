package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

public class PrefsStore {
    public static String TABS_KEY = "tabs", USERS_KEY = "users", FILTER_KEY = "filter";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private String prefName = "firstkut";
    private String clevertapId = "clevertapid", fcmToken = "fcmtoken", languageId = "language_id",
            dialoguePos = "dialogue_pos";
    private String entryId = "id", userId = "userid", email = "email",
            lastName = "lname",
            firstName = "fname",
            image = "img",
            age = "age",
            dateOfBirth = "dob",
            gender = "gender",
            appInstalled = "appinstall",
            appOpenTimes = "appopentimes",
            userType = "type",
            fullName = "fullname",
            country = "country", countryId = "country_id",
            state = "state", stateId = "state_id",
            city = "city", cityId = "city_id",
            secondary = "secondary", tertiary = "tertiary",
            skipDays = "skip_days",
            skipDate = "skip_date";
    public static String ARTIST_TAB_KEY = "artist_tab";
    private String showNotification = "show_notification", latitudeText = "lat", language = "lang",
            about = "about", privacyPolicy = "privacy", terms = "terms";
    public static String MOVIE_TYPE_KEY = "movieTypeArr";
    public static String LANGUAGES_KEY = "languages";

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences(prefName, 0);
        editor = prefs.edit();
    }

    public String getState() {
        String inf = prefs.getString(state, "");
        return inf;
    }

    public String getStateId() {
        String inf = prefs.getString(stateId, "");
        return inf;
    }

    public String getValue(String key, String defVal) {
        String inf = prefs.getString(key, defVal);
        return inf;
    }

    public String getTerms() {
        String inf = prefs.getString(terms, "");
        return inf;
    }

    public Integer getUserId() {
        int id = prefs.getInt(userId, 0);
        return id;
    }

    public String getUserType() {
        String inf = prefs.getString(userType, "");
        return inf;
    }

    public String getTertiary() {
        String inf = prefs.getString(tertiary, "");
        return inf;
    }

    public void setAbout(String inf) {
        editor.putString(about, inf);
        editor.commit();
    }

    public void setAge(String inf) {
        editor.putString(age, inf);
        editor.commit();
    }

    public void setAppOpenTimes(int times) {
        editor.putInt(appOpenTimes, times);
        editor.commit();
    }

    public void setCity(String inf) {
        editor.putString(city, inf);
        editor.commit();
    }

    public void setCityId(String inf) {
        editor.putString(cityId, inf);
        editor.commit();
    }


    public void setClevertapId(String id) {
        editor.putString(clevertapId, id);
        editor.commit();
    }

    public void setCountry(String inf) {
        editor.putString(country, inf);
        editor.commit();
    }

    public void setCountryId(String inf) {
        editor.putString(countryId, inf);
        editor.commit();
    }

    public void setDateOfBirth(String inf) {
        editor.putString(dateOfBirth, inf);
        editor.commit();
    }

    public void setEmail(String inf) {
        editor.putString(email, inf);
        editor.commit();
    }

    public void setSecondary(String inf) {
        editor.putString(secondary, inf);
        editor.commit();
    }

    public void setFcmToken(String inf) {
        editor.putString(fcmToken, inf);
        editor.commit();
    }

    public void setFirstName(String inf) {
        editor.putString(firstName, inf);
        editor.commit();
    }

    public void setFullName(String inf) {
        editor.putString(fullName, inf);
        editor.commit();
    }

    public void setGender(String inf) {
        editor.putString(gender, inf);
        editor.commit();
    }

    public void setImage(String img) {
        editor.putString(image, img);
        editor.commit();
    }

    public void setAppInstalled(boolean isInstalled) {
        editor.putBoolean(appInstalled, isInstalled);
        editor.commit();
    }

    public void setLanguage(String inf) {
        editor.putString(language, inf);
        editor.commit();
    }

    public void setLatitude(String inf) {
        editor.putString(latitudeText, inf);
        editor.commit();
    }

    public String getModel() {
        String inf = Build.MODEL;
        return inf;
    }

    public String getManufacturer() {
        String inf = Build.MANUFACTURER;
        return inf;
    }

    public String getOsVersion() {
        String inf = Build.VERSION.RELEASE;
        return inf;
    }

    // Get Application version name
    public String getVersionName(Activity activity) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void setLanguageId(String inf) {
        editor.putString(languageId, inf);
        editor.commit();
    }

    // Get Application version code
    public int getVersionCode(Activity activity) {
        int code = 0;
        try {
            code = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public void setLastName(String inf) {
        editor.putString(lastName, inf);
        editor.commit();
    }

    public String getAbout() {
        String inf = prefs.getString(about, "");
        return inf;
    }

    public void setPrivacyPolicy(String inf) {
        editor.putString(privacyPolicy, inf);
        editor.commit();
    }

    public int getAppOpenTimes() {
        int times = prefs.getInt(appOpenTimes, -1);
        return times;
    }

    public void setShowNotification(String inf) {
        editor.putString(showNotification, inf);
        editor.commit();
    }

    public String getCity() {
        String inf = prefs.getString(city, "");
        return inf;
    }

    public void setEntryId(String inf) {
        editor.putString(entryId, inf);
        editor.commit();
    }

    public String getCityId() {
        String inf = prefs.getString(cityId, "");
        return inf;
    }

    public void setState(String inf) {
        editor.putString(state, inf);
        editor.commit();
    }

    public String getClevertapId() {
        String inf = prefs.getString(clevertapId, "");
        return inf;
    }

    public void setStateId(String inf) {
        editor.putString(stateId, inf);
        editor.commit();
    }

    public String getCountry() {
        String inf = prefs.getString(country, "");
        return inf;
    }

    public void putValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getCountryId() {
        String inf = prefs.getString(countryId, "");
        return inf;
    }

    public void setTerms(String inf) {
        editor.putString(terms, inf);
        editor.commit();
    }

    public String getDateOfBirth() {
        String inf = prefs.getString(dateOfBirth, "");
        return inf;
    }

    public void setUsers(String inf) {
        editor.putString(USERS_KEY, inf);
        editor.commit();
    }

    public void setUserId(Integer id) {
        editor.putInt(userId, id);
        editor.commit();
    }

    public void setTertiaryValue(String inf) {
        editor.putString(tertiary, inf);
        editor.commit();
    }

    public String getEmail() {
        String inf = prefs.getString(email, "");
        return inf;
    }

    public void setUserType(String inf) {
        editor.putString(userType, inf);
        editor.commit();
    }

    public String getSecondary() {
        String inf = prefs.getString(secondary, "");
        return inf;
    }

    public String getFcmToken() {
        String inf = prefs.getString(fcmToken, "");
        return inf;
    }

    public String getFullName() {
        String inf = prefs.getString(fullName, "");
        return inf;
    }

    public String getGender() {
        String inf = prefs.getString(gender, "");
        return inf;
    }

    public String getImage() {
        String inf = prefs.getString(image, "");
        return inf;
    }

    public boolean isAppInstalled() {
        return prefs.getBoolean(appInstalled, true);
    }

    public String getLanguage() {
        String inf = prefs.getString(language, "");
        return inf;
    }

    public String getLatitude() {
        String inf = prefs.getString(latitudeText, "");
        return inf;
    }

    public String getLanguageId() {
        String inf = prefs.getString(languageId, "");
        return inf;
    }

    public String getPrivacyPolicy() {
        String inf = prefs.getString(privacyPolicy, "");
        return inf;
    }

    public String getShowNotification() {
        String inf = prefs.getString(showNotification, "1");
        return inf;
    }

    public String getEntryId() {
        String inf = prefs.getString(entryId, "");
        return inf;
    }
}
