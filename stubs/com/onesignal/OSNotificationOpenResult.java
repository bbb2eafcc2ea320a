package com.onesignal;

/**
 * Stand-in for OneSignal's opened-notification result (see OneSignal.java).
 */
public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
