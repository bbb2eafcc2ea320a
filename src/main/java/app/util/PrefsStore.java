/*
 * Stores user, location, content and settings values in one private SharedPreferences file, with
 * one key string per value. Every setter writes through the single shared editor and commits at
 * once, so the value is persisted before the setter returns. Getters read straight from the
 * preferences with a fixed default. getValue and putValue give generic string access for the
 * public key constants, and a few methods read device or package info instead of preferences.
 * CleverTapTracker creates its own instance to read the user id and to save the location and
 * profile ID.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

public class PrefsStore {
    /**
     * Public keys for getValue and putValue; of these, only USERS_KEY has a dedicated setter,
     * setUsers.
     */
    public static String TABS_KEY = "tabs", USERS_KEY = "users", FILTER_KEY = "filter";
    /**
     * Both are created once in the constructor and reused by every accessor.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private String prefName = "firstkut";
    /**
     * These private fields hold key strings, not values, so renaming one of the strings leaves
     * data saved under the old key unreachable.
     */
    private String clevertapId = "clevertapid", fcmToken = "fcmtoken", languageId = "language_id",
            dialoguePos = "dialogue_pos";
    /**
     * Stored keys differ from the field names in places: for example, mainSortKey is saved under
     * "secondary" and listSortOrder under "tertiary".
     */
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
            mainSortKey = "secondary", listSortOrder = "tertiary",
            skipDays = "skip_days",
            skipDate = "skip_date";
    /**
     * Another public key for the generic accessors, like MOVIE_TYPE_KEY and LANGUAGES_KEY below.
     */
    public static String ARTIST_TAB_KEY = "artist_tab";
    private String showNotification = "show_notification", latitude = "lat", longitude = "lang",
            about = "about", privacyPolicy = "privacy", terms = "terms";
    public static String MOVIE_TYPE_KEY = "movieTypeArr";
    public static String LANGUAGES_KEY = "languages";

    public PrefsStore(Context context) {
        // MODE_PRIVATE limits the file to this app. getSharedPreferences returns the same object
        // for the same name, so separate PrefsStore instances see the same data.
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // One editor serves every setter, and since each setter commits right after its put, no
        // edits are left pending between calls.
        editor = prefs.edit();
    }

    public String getState() {
        return prefs.getString(state, "");
    }

    public String getStateId() {
        return prefs.getString(stateId, "");
    }

    /**
     * Returns defVal when the key is absent. The key must hold a string, because keys written as
     * int or boolean, such as "userid" or "appinstall", make getString throw ClassCastException.
     */
    public String getValue(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public String getTerms() {
        return prefs.getString(terms, "");
    }

    /**
     * Stored as an int with default 0, which CleverTapTracker reads as no saved user.
     */
    public Integer getUserId() {
        return prefs.getInt(userId, 0);
    }

    public String getUserType() {
        return prefs.getString(userType, "");
    }

    public String getListSortOrder() {
        return prefs.getString(listSortOrder, "");
    }

    /**
     * All setters follow this pattern: put on the shared editor, then commit. commit writes
     * synchronously on the calling thread and returns a success flag, which is ignored here.
     */
    public void setAbout(String inf) {
        editor.putString(about, inf);
        editor.commit();
    }

    public void setAge(String inf) {
        editor.putString(age, inf);
        editor.commit();
    }

    /**
     * Stored as an int, and getAppOpenTimes returns -1 until this has been called once.
     */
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

    public void setMainSortKey(String inf) {
        editor.putString(mainSortKey, inf);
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

    /**
     * Read back by isAppInstalled, whose default is true, so an unset flag reads as installed.
     */
    public void setAppInstalled(boolean isInstalled) {
        editor.putBoolean(appInstalled, isInstalled);
        editor.commit();
    }

    public void setLongitude(String inf) {
        editor.putString(longitude, inf);
        editor.commit();
    }

    public void setLatitude(String inf) {
        editor.putString(latitude, inf);
        editor.commit();
    }

    /**
     * Device details come from android.os.Build, not from the preferences file.
     */
    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // Get Application version name
    public String getVersionName(Activity activity) {
        // Stays an empty string if the package manager cannot find this app's own package.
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
        // Stays 0 if the package lookup fails; otherwise it is the integer versionCode of this
        // app.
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
        return prefs.getString(about, "");
    }

    public void setPrivacyPolicy(String inf) {
        editor.putString(privacyPolicy, inf);
        editor.commit();
    }

    /**
     * The -1 default separates a value that was never written from a stored 0.
     */
    public int getAppOpenTimes() {
        return prefs.getInt(appOpenTimes, -1);
    }

    public void setShowNotification(String inf) {
        editor.putString(showNotification, inf);
        editor.commit();
    }

    public String getCity() {
        return prefs.getString(city, "");
    }

    public void setEntryId(String inf) {
        editor.putString(entryId, inf);
        editor.commit();
    }

    public String getCityId() {
        return prefs.getString(cityId, "");
    }

    public void setState(String inf) {
        editor.putString(state, inf);
        editor.commit();
    }

    public String getClevertapId() {
        return prefs.getString(clevertapId, "");
    }

    public void setStateId(String inf) {
        editor.putString(stateId, inf);
        editor.commit();
    }

    public String getCountry() {
        return prefs.getString(country, "");
    }

    /**
     * Writes any string under a caller-chosen key. Reusing a key that a typed setter writes, such
     * as "userid", makes the matching typed getter throw ClassCastException.
     */
    public void putValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getCountryId() {
        return prefs.getString(countryId, "");
    }

    public void setTerms(String inf) {
        editor.putString(terms, inf);
        editor.commit();
    }

    public String getDateOfBirth() {
        return prefs.getString(dateOfBirth, "");
    }

    /**
     * Saved under the public USERS_KEY, so getValue(USERS_KEY, ...) reads it back.
     */
    public void setUsers(String inf) {
        editor.putString(USERS_KEY, inf);
        editor.commit();
    }

    /**
     * A null id fails with NullPointerException when it is unboxed for putInt.
     */
    public void setUserId(Integer id) {
        editor.putInt(userId, id);
        editor.commit();
    }

    public void setListSortOrder(String inf) {
        editor.putString(listSortOrder, inf);
        editor.commit();
    }

    public String getEmail() {
        return prefs.getString(email, "");
    }

    public void setUserType(String inf) {
        editor.putString(userType, inf);
        editor.commit();
    }

    public String getMainSortKey() {
        return prefs.getString(mainSortKey, "");
    }

    public String getFcmToken() {
        return prefs.getString(fcmToken, "");
    }

    public String getFullName() {
        return prefs.getString(fullName, "");
    }

    public String getGender() {
        return prefs.getString(gender, "");
    }

    public String getImage() {
        return prefs.getString(image, "");
    }

    public boolean isAppInstalled() {
        return prefs.getBoolean(appInstalled, true);
    }

    public String getLongitude() {
        return prefs.getString(longitude, "");
    }

    public String getLatitude() {
        return prefs.getString(latitude, "");
    }

    public String getLanguageId() {
        return prefs.getString(languageId, "");
    }

    public String getPrivacyPolicy() {
        return prefs.getString(privacyPolicy, "");
    }

    /**
     * Defaults to "1" when unset, unlike the other string getters, which default to an empty
     * string.
     */
    public String getShowNotification() {
        return prefs.getString(showNotification, "1");
    }

    public String getEntryId() {
        return prefs.getString(entryId, "");
    }
}
