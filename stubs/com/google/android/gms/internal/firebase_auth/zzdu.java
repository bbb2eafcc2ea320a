package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Stand-in for firebase-auth's phone "WithData" request (firebase-auth is not served): it wraps
 * the credential, which J gives back; the string it came with is not kept.
 */
public final class zzdu implements Parcelable {
    private final PhoneAuthCredential credential;

    public zzdu(PhoneAuthCredential credential, String str) {
        this.credential = credential;
    }

    public PhoneAuthCredential J() {
        return credential;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeToParcel writes nothing, so the credential is dropped, where firebase-auth's parcels
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
