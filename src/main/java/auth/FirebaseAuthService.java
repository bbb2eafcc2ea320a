/*
 * Lists the calls the auth service accepts. Each sends its inputs to the service and answers later
 * through the FirebaseAuthCallbacks passed last, so none returns a value. FirebaseAuthClientImpl
 * supplies the implementation as a proxy over the bound binder, and a RemoteException means the
 * cross-process call itself failed.
 */
package auth;

import android.os.IInterface;
import android.os.RemoteException;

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

/**
 * The auth service's calls; each answers through the callbacks it is given.
 */
public interface FirebaseAuthService extends IInterface {
    /**
     * A zzgc request can come from CredentialConverter.convert, which pairs a credential with a
     * string.
     */
    void reauthenticateWithCredential(zzgc request, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void sendStringRequest(String str, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void sendZzcuRequest(zzcu request, FirebaseAuthCallbacks callbacks) throws RemoteException;

    /**
     * Pairs a string with the same zzgc request form that reauthenticateWithCredential uses.
     */
    void sendStringAndZzgcRequest(String str, zzgc request, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void sendZzcwRequest(zzcw request, FirebaseAuthCallbacks callbacks) throws RemoteException;

    /**
     * The string pair and triple calls differ only in how many strings they send.
     */
    void sendStringPairRequest(String str, String str2, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void sendStringTripleRequest(String str, String str2, String str3, FirebaseAuthCallbacks callbacks) throws RemoteException;

    /**
     * The WithData variants take a request object in place of the bare credential or zzgc request.
     */
    void reauthenticateWithCredentialWithData(zzdm request, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void sendZzcyRequest(zzcy request, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void sendZzcqRequest(zzcq request, FirebaseAuthCallbacks callbacks) throws RemoteException;

    /**
     * The EmailAuthCredential and PhoneAuthCredential calls send the credential itself instead of
     * a zzgc request.
     */
    void reauthenticateWithEmailLink(EmailAuthCredential emailAuthCredential, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void sendStringAndPhoneCredentialRequest(String str, PhoneAuthCredential phoneAuthCredential, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void reauthenticateWithPhoneCredential(PhoneAuthCredential phoneAuthCredential, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void reauthenticateWithEmailLinkWithData(zzds request, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void reauthenticateWithPhoneCredentialWithData(zzdu request, FirebaseAuthCallbacks callbacks) throws RemoteException;

    void sendZzdqRequest(zzdq request, FirebaseAuthCallbacks callbacks) throws RemoteException;
}
