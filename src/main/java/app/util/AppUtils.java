/*
 * Static helpers shared across the app: decoding Base64 plus URL-encoded text, detecting whether
 * this app's package is in the foreground, checking for any connected network, treating large
 * screens as tablets, producing an MD5 hex digest and a random salt of up to two digits.
 * CleverTapTracker uses md5 and randomNumber together to sign its request. Every class sends its
 * logging through logMessage, which discards it. The class also holds mutable static state:
 * screen-name labels, two ApiResponse slots and the last MD5 result, all shared process-wide with
 * no synchronization.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;

import app.model.ApiResponse;

import java.net.URLDecoder;
import java.util.List;
import java.util.Random;

public class AppUtils {
    /**
     * Screen Names
     */
    public static String HOME_ACTIVITY_NAME = "Home Activity";
    public static String MOVIE_TAB_ACTIVITY_NAME = "MovieTab Activity";
    public static String SEARCH_ACTIVITY_NAME = "Search Activity";
    public static String SETTINGS_ACTIVITY_NAME = "Settings Activity";
    public static String FEEDBACK_ACTIVITY_NAME = "Feedback Activity";
    public static String WATCHLIST_ACTIVITY_NAME = "MyWatchlist Activity";
    public static String SOCIAL_LOGIN_ACTIVITY_NAME = "SocialLogin Activity";
    /**
     * Five more labels declared in one statement; like those above they are public, non-final
     * statics, so any class can reassign them and readers see the last value written.
     */
    public static String SPLASH_ACTIVITY_NAME="SplashScreen Activity",MOVIE_DETAIL_ACTIVITY_NAME="MovieDetail Activity",
            YOUTUBE_PLAYER_ACTIVITY_NAME="YoutubeVideoPlayer Activity",NOTIFICATION_ACTIVITY_NAME="Notification Activity",
            HOME_DRAWER_ACTIVITY_NAME="Home Drawer Activity";

    /**
     * Process-wide slots for ApiResponse objects; nothing in this class assigns them, so they stay
     * null until other code stores a response.
     */
    public static ApiResponse lastResponse, preferencesResponse;
    /**
     * Sent as the package field in CleverTapTracker's registration request.
     */
    public static String packageName = "com.lordenix";
    /**
     * md5 writes its digest here and then returns this field, so if the MessageDigest lookup fails
     * the earlier value is returned, or null before any success.
     */
    static String md5Hash;

    /**
     * Base64-decodes the input with Android's default flags, reads the bytes as UTF-8, then
     * URL-decodes that text, turning %xx escapes into characters and '+' into spaces. If Base64
     * decoding throws, decodedStr keeps its initial empty value, so the method returns an empty
     * string.
     */
    public static String decodeUrl(String json) {
        String decodedStr = "";
        try {
            byte[] data = Base64.decode(json, Base64.DEFAULT);
            decodedStr = new String(data, "UTF-8");
        } catch (Exception e) {
            AppUtils.logMessage("Error: json_decode", e.getMessage());
            e.printStackTrace();
        }
        return URLDecoder.decode(decodedStr);
    }

    // Check if app is running in background
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Starts as true, so the method reports background unless a foreground match is found
        // below.
        boolean inBackground = true;
        // KITKAT_WATCH is API 20, so from API 21 on the running-process list is checked, while
        // older releases inspect the top activity of the most recent task.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            for (int i = 0; i < procInfos.size(); i++) {
                // Only processes at foreground importance count, and a match is any package in
                // that process's pkgList equal to this app's package name. The loops keep scanning
                // after a match, which does not change the result.
                if (procInfos.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] activeProcesses = procInfos.get(i).pkgList;
                    String packName = context.getPackageName();
                    for (int j = 0; j < activeProcesses.length; j++) {
                        if (activeProcesses[j].equals(packName)) {
                            inBackground = false;
                        }
                    }
                }
            }
        } else {
            // getRunningTasks(1) returns at most the single most recent task, and its top
            // activity's package decides the answer.
            List<ActivityManager.RunningTaskInfo> alltasks = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo aRunningTaskInfo = alltasks.get(0);
            String runningActivity = aRunningTaskInfo.topActivity.getPackageName();

            if (runningActivity.equals(context.getPackageName())) {
                inBackground = false;
            }
        }
        return inBackground;
    }

    // Check whether internet connection is available or not
    public static boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED, whatever
        // its type. A missing ConnectivityManager or an all-disconnected list gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isTablet(Context context) {
        // screenLayout packs several fields, and masking with SCREENLAYOUT_SIZE_MASK isolates the
        // size class. Only LARGE and XLARGE count as tablets; SMALL, NORMAL and UNDEFINED give
        // false.
        boolean largeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean xlargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        return (largeScreen || xlargeScreen);
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the 16-byte digest as
     * 32 lowercase hex digits.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            java.security.MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // Adding 256 forces a three-digit hex string whose leading '1' is then dropped, which
            // zero-pads each byte. For example, byte 0x0A gives 10 + 256 = 266, which is hex "10a"
            // and is kept as "0a".
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toString(
                        (0xFF & messageDigest[i]) + 256, 16).substring(1));
            md5Hash = hexString.toString();

        } catch (java.security.NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Hash;
    }

    /**
     * Returns a decimal string from "0" to "99", using a fresh Random on each call.
     * CleverTapTracker sends it as the salt and also hashes it into the signature.
     */
    public static String randomNumber() {
        return new Random().nextInt(100) + "".trim();
    }

    // Logging is disabled
    public static void logMessage(String tag, String message) {
    }
}
