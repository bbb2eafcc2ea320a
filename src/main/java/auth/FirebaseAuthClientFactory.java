/*
 * Client builder for the internal auth Api. InternalFirebaseAuthApi passes it to the Api
 * constructor, and the framework calls buildClient with the context, looper, client settings,
 * options and connection listeners for each client it needs.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class FirebaseAuthClientFactory extends Api.AbstractClientBuilder<FirebaseAuthClient, FirebaseAuthOptions> {
    FirebaseAuthClientFactory() {
    }

    @Override
    public final FirebaseAuthClient buildClient(Context context, Looper looper, ClientSettings settings, FirebaseAuthOptions options,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // Every argument is passed on unchanged, and each call creates a new client instance.
        return new FirebaseAuthClientImpl(context, looper, settings, options, connectionCallbacks, connectionFailedListener);
    }
}
