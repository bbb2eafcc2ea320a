package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for one of firebase-auth's "WithData" requests (firebase-auth is not served): it wraps
 * the older form of the call's request, which J gives back.
 */
public final class zzdm implements Parcelable {
    private final zzgc request;

    public zzdm(zzgc request) {
        this.request = request;
    }

    public zzgc J() {
        return request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeToParcel writes nothing, so the wrapped request is dropped, where firebase-auth's
     * parcels it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
