package com.google.firebase;

/**
 * Stand-in for Firebase's app handle (firebase-common is not served); nothing is called on it.
 */
public final class FirebaseApp {
}
