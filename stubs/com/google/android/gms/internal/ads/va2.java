/*
 * The message is used only when the value is null, and the return keeps the argument's type T.
 */
package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Mobile Ads internal (no served package holds it): b refuses a null value with
 * the given message and gives any other back.
 */
public final class va2 {
    private va2() {
    }

    public static <T> T b(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
