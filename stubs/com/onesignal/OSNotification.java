package com.onesignal;

/**
 * Stand-in for OneSignal's notification (see OneSignal.java): the payload it carries.
 */
public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
