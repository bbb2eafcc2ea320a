package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.EmailAuthCredential;

/**
 * Stand-in for one of firebase-auth's "WithData" requests (firebase-auth is not served): it wraps
 * the older form of the call's request, which J gives back.
 */
public final class zzds implements Parcelable {
    private final EmailAuthCredential credential;

    public zzds(EmailAuthCredential credential) {
        this.credential = credential;
    }

    public EmailAuthCredential J() {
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
