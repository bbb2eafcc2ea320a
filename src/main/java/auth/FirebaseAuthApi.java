/*
 * Binds auth options to the GoogleApi that runs the auth task calls, and builds users from the
 * service's replies.
 */
package auth;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.zzp;

/**
 * The auth API for one set of options, through which its task calls run.
 */
public final class FirebaseAuthApi extends GoogleApi<FirebaseAuthOptions> {
    FirebaseAuthApi(Context context, FirebaseAuthOptions options) {
        // Uses default settings and the api descriptor from InternalFirebaseAuthApi.
        super(context, InternalFirebaseAuthApi.api, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    /**
     * The user that the service's reply describes, by its uid.
     */
    static zzp createUser(FirebaseApp firebaseApp, String userInfo) {
        return new zzp(userInfo);
    }
}
