package com.google.firebase.auth.internal;

/**
 * Stand-in for firebase-auth's sign-in result (firebase-auth is not served): the user it is for.
 */
public final class zzj {
    private final zzp user;

    public zzj(zzp user) {
        this.user = user;
    }
}
