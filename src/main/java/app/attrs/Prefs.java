/*
 * Reads and writes boolean flags in the default shared preferences of the given context; an unset
 * key reads as false.
 */
package app.attrs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Boolean flags kept in the app's default shared preferences.
 */
public class Prefs {

    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * apply writes to disk in the background, while the in-memory value changes at once.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
