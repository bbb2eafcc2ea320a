/*
 * A GmsClient for the auth service whose constructor fixes the service id, so subclasses pass only
 * the context, looper, settings and listeners.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * The client of the auth service, whose getService() the task calls run on.
 */
abstract class FirebaseAuthClient extends GmsClient<FirebaseAuthService> {
    /** The id the service is asked for by; no service broker runs here. */
    private static final int SERVICE_ID = 0;

    FirebaseAuthClient(Context context, Looper looper, ClientSettings settings,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The looper and listeners go to GmsClient, which reports connection events through them.
        super(context, looper, SERVICE_ID, settings, connectionCallbacks, connectionFailedListener);
    }
}
