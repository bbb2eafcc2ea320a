package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's phone credential (firebase-auth is not served); it carries no
 * fields, so O gives it back as it is.
 */
public final class PhoneAuthCredential extends AuthCredential {
    public PhoneAuthCredential O(boolean flag) {
        return this;
    }
}
