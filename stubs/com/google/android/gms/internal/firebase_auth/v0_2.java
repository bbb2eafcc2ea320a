package com.google.android.gms.internal.firebase_auth;

import com.google.android.gms.common.Feature;

/**
 * Stand-in for firebase-auth's feature list (firebase-auth is not served): b is the feature that
 * the service's "WithData" calls need.
 */
public final class v0_2 {
    public static final Feature b = new Feature("firebase_auth_calls_with_data", 1L);

    private v0_2() {
    }
}
