package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.AuthCredential;

/**
 * Stand-in for firebase-auth's credential request (firebase-auth is not served); like the other
 * request stand-ins it carries no fields, so what it is built from is not kept.
 */
public final class zzgc implements Parcelable {
    public zzgc(AuthCredential credential, String str) {
    }

    public zzgc J(boolean flag) {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
