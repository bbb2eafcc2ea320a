/*
 * Builds the zzgc request that reauthenticateWithCredential sends, from a credential and an
 * accompanying string.
 */
package authinternal;

import com.google.android.gms.internal.firebase_auth.zzgc;
import com.google.firebase.auth.AuthCredential;

/**
 * Turns a credential into the service's credential request.
 */
public final class CredentialConverter {
    private CredentialConverter() {
    }

    public static zzgc convert(AuthCredential credential, String str) {
        return new zzgc(credential, str);
    }
}
