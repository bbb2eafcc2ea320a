package auth;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class InternalFirebaseAuthApi {
    private static final Api.ClientKey<FirebaseAuthClient> clientKey;
    private static final Api.AbstractClientBuilder<FirebaseAuthClient, FirebaseAuthOptions> clientFactory;
    public static final Api<FirebaseAuthOptions> api;

    static {
        // The key and factory are created once and given to the single Api instance. Clients
        // looked up by this key are built by this factory.
        Api.ClientKey<FirebaseAuthClient> clientKey2 = new Api.ClientKey<FirebaseAuthClient>();
        clientKey = clientKey2;
        FirebaseAuthClientFactory clientFactory2 = new FirebaseAuthClientFactory();
        clientFactory = clientFactory2;
        Api<FirebaseAuthOptions> api2 = new Api<FirebaseAuthOptions>("InternalFirebaseAuth.FIREBASE_AUTH_API", clientFactory2, clientKey2);
        api = api2;
    }

    /**
     * Returns a new FirebaseAuthApi on every call, with nothing cached.
     */
    public static FirebaseAuthApi create(Context context, FirebaseAuthOptions firebaseAuthOptions) {
        return new FirebaseAuthApi(context, firebaseAuthOptions);
    }
}
