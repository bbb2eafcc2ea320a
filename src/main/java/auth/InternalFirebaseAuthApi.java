/*
 * Builds one shared Api descriptor in a static block. The client key and factory are created first
 * because the Api constructor takes both of them. create then wraps a context and options in a new
 * FirebaseAuthApi on each call.
 */
package auth;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class InternalFirebaseAuthApi {
    private static final Api.ClientKey<FirebaseAuthClient> clientKey;
    private static final Api.AbstractClientBuilder<FirebaseAuthClient, FirebaseAuthOptions> clientFactory;
    public static final Api<FirebaseAuthOptions> api;

    static {
        clientKey = new Api.ClientKey<FirebaseAuthClient>();
        clientFactory = new FirebaseAuthClientFactory();
        api = new Api<FirebaseAuthOptions>("InternalFirebaseAuth.FIREBASE_AUTH_API", clientFactory, clientKey);
    }

    public static FirebaseAuthApi create(Context context, FirebaseAuthOptions firebaseAuthOptions) {
        return new FirebaseAuthApi(context, firebaseAuthOptions);
    }
}
