/*
 * getInstance keeps one instance per application context, whose constructor reads or makes the
 * stored ID; pushes reach the log only after setDebugLevel gets a positive level.
 */
package com.clevertap.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.android.gms.plus.model.people.Person;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the CleverTap analytics SDK (not served here, and its service can't be reached):
 * only the members the app calls. Events, profile and token pushes go to the log; the CleverTap
 * ID is made once per install and handed to the sync listener, as the SDK does when a profile starts.
 */
public class CleverTapAPI {

    private static final String TAG = "CleverTap";

    private static int debugLevel;
    private static CleverTapAPI instance;

    public final EventHandler event = new EventHandler();
    public final ProfileHandler profile = new ProfileHandler();
    public final DataHandler data = new DataHandler();

    private final Context context;
    private final String cleverTapID;
    private boolean newProfile;

    private CleverTapAPI(Context context) {
        this.context = context;
        SharedPreferences store = context.getSharedPreferences("clevertap", Context.MODE_PRIVATE);
        String id = store.getString("clevertap_id", null);
        if (id == null) {
            id = "__" + UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("clevertap_id", id).apply();
            newProfile = true;
        }
        cleverTapID = id;
    }

    /** A push is CleverTap's when it carries CleverTap's marker key. */
    public static NotificationInfo getNotificationInfo(Bundle extras) {
        return new NotificationInfo(extras != null && extras.containsKey("wzrk_pn"));
    }

    /** CleverTap renders its own pushes from its service's templates, which aren't here. */
    public static void createNotification(Context context, Bundle extras) {
    }

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    /**
     * The declared exceptions are never thrown in this stub, unlike the SDK, which throws
     * CleverTapMetaDataNotFoundException when the manifest lacks its account settings.
     */
    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CleverTapAPI(context.getApplicationContext());
        }
        return instance;
    }

    public void enablePersonalization() {
        log("personalization on");
    }

    /** A profile made on this install is announced to the first listener set. */
    public void setSyncListener(SyncListener listener) {
        // The listener is called synchronously inside this call, and profileDataUpdated is never
        // called at all in this stub.
        if (listener != null && newProfile) {
            newProfile = false;
            listener.profileDidInitialize(cleverTapID);
        }
    }

    /** The device's last known location, or null when there is none or it may not be read. */
    public Location getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    return last;
                }
            }
        } catch (SecurityException e) {
            log("location not permitted");
        }
        return null;
    }

    public void setLocation(Location location) {
        log("location " + location);
    }

    private static void log(String message) {
        if (debugLevel > 0) {
            Log.d(TAG, message);
        }
    }

    public class EventHandler {

        public void push(String eventName) {
            log("event " + eventName);
        }

        public void push(String eventName, Map<String, Object> eventActions) {
            log("event " + eventName + " " + eventActions);
        }
    }

    public class ProfileHandler {

        public void pushFacebookUser(JSONObject graphUser) {
            log("profile from Facebook " + graphUser);
        }

        public void pushGooglePlusPerson(Person person) {
            log("profile from Google+ " + person);
        }
    }

    public class DataHandler {

        public void pushFcmRegistrationId(String token, boolean register) {
            log("push token " + token + (register ? " registered" : " unregistered"));
        }
    }
}
