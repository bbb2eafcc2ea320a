/*
 * Carries a notification's content as plain public fields without logic.
 */
package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for OneSignal's notification payload (see OneSignal.java): the fields the app reads.
 */
public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    public JSONObject additionalData;
    public String smallIcon;
    public String largeIcon;
    public String bigPicture;
    public String smallIconAccentColor;
    public String ledColor;
    public String lockScreenVisibility;
    public int androidNotificationId;
    public String groupKey;
    public String groupMessage;
    public String fromProjectNumber;
    public String priority;
}
