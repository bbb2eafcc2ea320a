/*
 * The flag is final and set once by the constructor.
 */
package com.clevertap.android.sdk;

/**
 * Stand-in for CleverTap's push information (see CleverTapAPI.java): whether a push is CleverTap's.
 */
public class NotificationInfo {
    public final boolean fromCleverTap;

    public NotificationInfo(boolean fromCleverTap) {
        this.fromCleverTap = fromCleverTap;
    }
}
