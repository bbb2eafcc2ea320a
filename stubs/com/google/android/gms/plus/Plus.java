package com.google.android.gms.plus;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for the Google+ API of Google Play services, which is no longer served and whose
 * service has closed: API adds a client for that service to a GoogleApiClient (it connects like
 * any Play services client, and so never where the service is gone), and PeopleApi has no
 * current person to give.
 */
public final class Plus {

    private static final Api.ClientKey<PlusClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Plus.API",
            new Api.AbstractClientBuilder<PlusClient, Api.ApiOptions.NoOptions>() {
                @Override
                public PlusClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new PlusClient(context, looper, settings, callbacks, failedListener);
                }
            }, CLIENT_KEY);

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient client) {
            return null;
        }
    };

    private Plus() {
    }

    static final class PlusClient extends GmsClient<IInterface> {

        PlusClient(Context context, Looper looper, ClientSettings settings,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
            super(context, looper, 2, settings, callbacks, failedListener);
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            // Returns only a local interface, so a remote binder gives null here, where the
            // library wraps the binder in a proxy.
            return binder.queryLocalInterface(getServiceDescriptor());
        }

        @Override
        protected String getServiceDescriptor() {
            return "com.google.android.gms.plus.internal.IPlusService";
        }

        @Override
        protected String getStartServiceAction() {
            return "com.google.android.gms.plus.service.START";
        }
    }
}
