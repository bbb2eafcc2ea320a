package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's phone provider (firebase-auth is not served): only its resend token.
 */
public final class PhoneAuthProvider {
    private PhoneAuthProvider() {
    }

    /** The token that asks for a verification code again. */
    public static final class ForceResendingToken {
        private ForceResendingToken() {
        }

        public static ForceResendingToken J() {
            return new ForceResendingToken();
        }
    }
}
