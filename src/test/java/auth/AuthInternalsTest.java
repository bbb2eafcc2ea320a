/*
 * Robolectric tests of the auth client internals. The first checks how ApiKeyBuilder validates its
 * key and how the options it builds take part in equality, hashing and copying. The second builds
 * the client through InternalFirebaseAuthApi's builder, wraps a local Binder as its service proxy,
 * and calls every proxy method once. The Binder parses each transaction the way a service would,
 * so the recorded strings pin each method's transaction code and the order and kind of its
 * arguments.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.firebase_auth.zzcq;
import com.google.android.gms.internal.firebase_auth.zzcu;
import com.google.android.gms.internal.firebase_auth.zzcw;
import com.google.android.gms.internal.firebase_auth.zzcy;
import com.google.android.gms.internal.firebase_auth.zzdm;
import com.google.android.gms.internal.firebase_auth.zzdq;
import com.google.android.gms.internal.firebase_auth.zzds;
import com.google.android.gms.internal.firebase_auth.zzdu;
import com.google.android.gms.internal.firebase_auth.zzgc;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthInternalsTest {
    /**
     * The interface token each transaction must start with; enforceInterface in the fake service
     * rejects a parcel that carries any other token.
     */
    private static final String DESCRIPTOR = "com.google.firebase.auth.api.internal.IFirebaseAuthService";

    /** The client the Api's builder gives; the cast fails unless it is the factory's. */
    private static FirebaseAuthClientImpl buildClient(FirebaseAuthOptions options) {
        ConnectionCallbacks connected = new ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        OnConnectionFailedListener failed = (ConnectionResult result) -> { };
        // Both callbacks are no-ops, since only the built client object is used, never a live
        // connection.
        return (FirebaseAuthClientImpl) InternalFirebaseAuthApi.api.zaa().buildClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
                ClientSettings.createDefault(RuntimeEnvironment.getApplication()), options, connected, failed);
    }

    @Test
    public void apiKeyBuilderRefusesAnEmptyKeyAndBuildsOptionsThatCompareByKeyAndFlag() {
        // An empty key is refused in the constructor, with this exact message.
        assertEquals("Given String is empty or null",
                assertThrows(IllegalArgumentException.class, () -> new ApiKeyBuilder("")).getMessage());
        FirebaseAuthOptions options = new ApiKeyBuilder("key-1").build();
        FirebaseAuthOptions same = new ApiKeyBuilder("key-1").build();
        assertEquals("key-1", options.getApiKey());
        // Two builds from the same key are equal and hash alike, while a different key makes them
        // unequal.
        assertEquals(same, options);
        assertEquals(same.hashCode(), options.hashCode());
        assertNotEquals(new ApiKeyBuilder("key-2").build(), options);
        BaseAuthOptions copy = options.copy();
        assertNotSame(options, copy);
        assertEquals(options, copy);

        // Setting the flag makes the options unequal to an otherwise identical instance. The test
        // pins its hash at exactly one less than the unflagged one.
        options.enabled = true;
        assertNotEquals(same, options);
        assertEquals(same.hashCode() - 1, options.hashCode());
        // a copy is built from the key alone, so the flag falls back to its default
        assertNotEquals(options, options.copy());
    }

    @Test
    public void theServiceProxyWritesEachCallsArgumentsAndCodeIntoItsBinder() throws Exception {
        IBinder callbackBinder = new Binder();
        // Every call passes the same callbacks, whose binder the fake service compares by identity
        // to print cb.
        FirebaseAuthCallbacks callbacks = () -> callbackBinder;
        List<String> seen = new ArrayList<>();
        // reads each call back as the service would: token, then S = a string or P = a parcel
        // present, in the order the call's layout gives, then the callbacks' binder
        String[] layouts = new String[130];
        for (String entry : "3:P 1:S 111:P 12:SP 112:P 8:SS 11:SSS 103:P 124:P 101:P 29:P 24:SP 23:P 129:P 123:P 108:P".split(" ")) {
            // Each entry is split into code and layout; for example 12:SP makes code 12 read one
            // string, then one parcel marker.
            layouts[Integer.parseInt(entry.split(":")[0])] = entry.split(":")[1];
        }
        IBinder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Fails the transaction unless the proxy wrote DESCRIPTOR first.
                data.enforceInterface(DESCRIPTOR);
                StringBuilder args = new StringBuilder().append(code);
                for (char kind : layouts[code].toCharArray()) {
                    // For a parcel only the presence marker is read, not its body, so the record
                    // shows P1 when an object was written and P0 for null.
                    args.append(' ').append(kind == 'S' ? data.readString() : "P" + data.readInt());
                }
                // The callbacks' binder is read last, so a proxy that writes it earlier or not at
                // all records ? instead of cb.
                seen.add(args.append(data.readStrongBinder() == callbackBinder ? " cb" : " ?").toString());
                // Writing no exception lets the proxy's reply check pass, so each call returns
                // normally.
                reply.writeNoException();
                return true;
            }
        };
        // The client comes from the Api builder and the proxy from the client, which also tests
        // that the builder yields FirebaseAuthClientImpl.
        FirebaseAuthService proxy = buildClient(new ApiKeyBuilder("key-1").build()).createServiceInterface(service);
        PhoneAuthCredential phone = new PhoneAuthCredential();
        zzgc request = new zzgc(phone, "tenant");
        proxy.reauthenticateWithCredential(request, callbacks);
        proxy.sendStringRequest("a", callbacks);
        proxy.sendZzcuRequest(new zzcu(), callbacks);
        proxy.sendStringAndZzgcRequest("b", request, callbacks);
        proxy.sendZzcwRequest(new zzcw(), callbacks);
        proxy.sendStringPairRequest("c", "d", callbacks);
        proxy.sendStringTripleRequest("e", "f", "g", callbacks);
        proxy.reauthenticateWithCredentialWithData(new zzdm(request), callbacks);
        proxy.sendZzcyRequest(new zzcy(), callbacks);
        // Null here is the case that makes the proxy write a 0 marker, seen below as 101 P0.
        proxy.sendZzcqRequest(null, callbacks);
        proxy.reauthenticateWithEmailLink(new EmailAuthCredential(), callbacks);
        proxy.sendStringAndPhoneCredentialRequest("h", phone, callbacks);
        proxy.reauthenticateWithPhoneCredential(phone, callbacks);
        proxy.reauthenticateWithEmailLinkWithData(new zzds(new EmailAuthCredential()), callbacks);
        proxy.reauthenticateWithPhoneCredentialWithData(new zzdu(phone, "i"), callbacks);
        proxy.sendZzdqRequest(new zzdq(), callbacks);
        // One record per call, in call order. For example 12 b P1 cb is code 12 with the string b,
        // a present parcel and the callbacks' binder, and 11 e f g cb is code 11 with three
        // strings.
        assertEquals(Arrays.asList("3 P1 cb", "1 a cb", "111 P1 cb", "12 b P1 cb", "112 P1 cb", "8 c d cb",
                "11 e f g cb", "103 P1 cb", "124 P1 cb", "101 P0 cb", "29 P1 cb", "24 h P1 cb", "23 P1 cb",
                "129 P1 cb", "123 P1 cb", "108 P1 cb"), seen);
    }
}
