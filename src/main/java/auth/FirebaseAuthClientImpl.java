/*
 * Completes FirebaseAuthClient with what binding needs: the action that starts the service, the
 * descriptor to check, and a proxy wrapped around the returned binder. It also keeps the options
 * it was built with.
 */
package auth;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Binds to the auth service and talks to it through a FirebaseAuthServiceProxy.
 */
final class FirebaseAuthClientImpl extends FirebaseAuthClient {
    private static final String SERVICE_DESCRIPTOR = "com.google.firebase.auth.api.internal.IFirebaseAuthService";

    private final FirebaseAuthOptions options;

    FirebaseAuthClientImpl(Context context, Looper looper, ClientSettings settings, FirebaseAuthOptions options,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, settings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    protected FirebaseAuthService createServiceInterface(IBinder binder) {
        // Called with the bound service's binder; every FirebaseAuthService call then goes through
        // this proxy.
        return new FirebaseAuthServiceProxy(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        return SERVICE_DESCRIPTOR;
    }

    @Override
    protected String getStartServiceAction() {
        // The same string serves as the bind action and as the interface descriptor.
        return SERVICE_DESCRIPTOR;
    }
}
