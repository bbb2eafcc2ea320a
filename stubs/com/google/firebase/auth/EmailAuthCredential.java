package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's email link credential (firebase-auth is not served).
 */
public final class EmailAuthCredential extends AuthCredential {
}
