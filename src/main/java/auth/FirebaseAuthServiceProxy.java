/*
 * Client-side Binder proxy that turns each FirebaseAuthService call into one outgoing transaction.
 * Every method gets a parcel from x0 and adds its arguments in declared order: strings through
 * writeString, request objects through q0_2.c, and the callbacks object last through q0_2.b. It
 * then hands the parcel to V0 with an integer code that no other method in this class uses. A
 * Binder parcel is read back in the order it was written, so the order of writes and the code
 * together define each call's wire format, and changing either breaks the other side.
 */
package auth;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth.p_2;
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

public final class FirebaseAuthServiceProxy extends p_2 implements FirebaseAuthService {
    /**
     * The binder and the interface name string go to the base class, and no other state is kept
     * here.
     */
    FirebaseAuthServiceProxy(IBinder binder) {
        super(binder, "com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    @Override
    public final void reauthenticateWithCredential(zzgc request, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, request);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // Code 3 is the legacy call used by ReauthenticateCredentialTask. Its newer counterpart
        // uses 103, and the three reauthentication pairs here all differ by exactly 100: 3/103,
        // 23/123 and 29/129.
        V0(3, parcel);
    }

    @Override
    public final void sendStringRequest(String str, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        parcel.writeString(str);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // The single string goes before the callbacks. The two-string and three-string variants
        // below keep the same rule of leading strings, then callbacks.
        V0(1, parcel);
    }

    @Override
    public final void sendZzcuRequest(zzcu request, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, request);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // Codes 111, 112, 124, 101 and 108 each carry one request object plus callbacks with the
        // same layout. Only the code tells these requests apart, so two methods sharing a code
        // could not be distinguished.
        V0(111, parcel);
    }

    @Override
    public final void sendStringAndZzgcRequest(String str, zzgc request, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        parcel.writeString(str);
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, request);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // With mixed arguments the declared order still holds: string, then request, then
        // callbacks.
        V0(12, parcel);
    }

    @Override
    public final void sendZzcwRequest(zzcw request, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, request);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        V0(112, parcel);
    }

    @Override
    public final void sendStringPairRequest(String str, String str2, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        parcel.writeString(str);
        parcel.writeString(str2);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // The two strings are written in parameter order, and swapping them would swap their
        // meaning on the receiving side.
        V0(8, parcel);
    }

    @Override
    public final void sendStringTripleRequest(String str, String str2, String str3, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        parcel.writeString(str);
        parcel.writeString(str2);
        parcel.writeString(str3);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // Code 11 takes three strings, in the same order as the parameters.
        V0(11, parcel);
    }

    @Override
    public final void reauthenticateWithCredentialWithData(zzdm request, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, request);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // Sends the whole request object, which ReauthenticateCredentialTask does unless its
        // legacy flag is set.
        V0(103, parcel);
    }

    @Override
    public final void sendZzcyRequest(zzcy request, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, request);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        V0(124, parcel);
    }

    @Override
    public final void sendZzcqRequest(zzcq request, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, request);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        V0(101, parcel);
    }

    @Override
    public final void reauthenticateWithEmailLink(EmailAuthCredential emailAuthCredential, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, emailAuthCredential);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // Code 29 is the legacy path of ReauthenticateEmailLinkTask, and 129 below is its newer
        // form.
        V0(29, parcel);
    }

    @Override
    public final void sendStringAndPhoneCredentialRequest(String str, PhoneAuthCredential phoneAuthCredential, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        parcel.writeString(str);
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, phoneAuthCredential);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // The string comes before the phone credential, which matches the parameter order.
        V0(24, parcel);
    }

    @Override
    public final void reauthenticateWithPhoneCredential(PhoneAuthCredential phoneAuthCredential, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, phoneAuthCredential);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // Legacy path of ReauthenticatePhoneTask. It carries the value from request.J() rather
        // than a zzdu request.
        V0(23, parcel);
    }

    @Override
    public final void reauthenticateWithEmailLinkWithData(zzds request, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, request);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // Newer email-link call, chosen when the task's legacy flag is off.
        V0(129, parcel);
    }

    @Override
    public final void reauthenticateWithPhoneCredentialWithData(zzdu request, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, request);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        // Newer phone call, which carries the full zzdu built from the credential and the extra
        // string.
        V0(123, parcel);
    }

    @Override
    public final void sendZzdqRequest(zzdq request, FirebaseAuthCallbacks callbacks) throws RemoteException {
        Parcel parcel = x0();
        com.google.android.gms.internal.firebase_auth.q0_2.c(parcel, request);
        com.google.android.gms.internal.firebase_auth.q0_2.b(parcel, callbacks);
        V0(108, parcel);
    }
}
