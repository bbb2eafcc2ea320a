/*
 * Runs app-wide setup at startup: a notification channel on Android 8 and later, the Facebook SDK,
 * and OneSignal with handlers for received and opened notifications. It also serves as a static
 * singleton whose tracking methods only write to the log.
 */
package com.lordenix.global;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.lordenix.R;
import com.onesignal.OneSignal;

import app.notification.NotificationOpenedHandler;
import app.notification.NotificationReceivedHandler;

/**
 * The app's Application: starts the SDKs the screens rely on and keeps the screen and event tracker.
 */
public class MyApplication extends Application {

    private static final String TAG = "Tracker";

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Notification channels exist from API 26 on; earlier versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // the channel that every push notification is posted on
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("79", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        FacebookSdk.sdkInitialize(this);
        // The opened handler gets this application as its context.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler(this))
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .init();
    }

    public static MyApplication getInstance(Context context) {
        if (instance == null) {
            // Falls back to the application context, which must be a MyApplication or the cast
            // fails.
            instance = (MyApplication) context.getApplicationContext();
        }
        return instance;
    }

    /** The same tracker as {@link #getInstance(Context)}. */
    public static MyApplication getTracker(Context context) {
        return getInstance(context);
    }

    public void trackScreenView(String screenName) {
        // Tracking only logs under the Tracker tag; nothing is sent anywhere else.
        Log.i(TAG, "screen: " + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label);
    }
}
