/*
 * Looks up the firebase-auth library version and reports "-1" when the lookup is null, empty or
 * "UNKNOWN", so callers always get a non-empty string.
 */
package auth;

import android.text.TextUtils;

public final class LibraryVersion {
    static String getAuthVersion() {
        return getVersion("firebase-auth");
    }

    private static String getVersion(String libraryName) {
        String version = com.google.android.gms.common.internal.LibraryVersion.getInstance().getVersion(libraryName);
        if (TextUtils.isEmpty(version) || version.equals("UNKNOWN")) {
            return "-1";
        }
        return version;
    }
}
