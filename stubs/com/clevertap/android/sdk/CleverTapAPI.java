package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the CleverTap SDK (its service can't be reached here): the members the app calls.
 */
public class CleverTapAPI {

    /** A push is CleverTap's when it carries CleverTap's marker key. */
    public static NotificationInfo getNotificationInfo(Bundle extras) {
        return new NotificationInfo(extras != null && extras.containsKey("wzrk_pn"));
    }

    /** CleverTap renders its own pushes from its service's templates, which aren't here. */
    public static void createNotification(Context context, Bundle extras) {
    }
}
