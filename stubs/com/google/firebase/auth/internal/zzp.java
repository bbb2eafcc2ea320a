package com.google.firebase.auth.internal;

/**
 * Stand-in for firebase-auth's signed-in user (firebase-auth is not served): O gives its uid.
 */
public final class zzp {
    private final String uid;

    public zzp(String uid) {
        this.uid = uid;
    }

    public String O() {
        return uid;
    }
}
