package com.onesignal;

/**
 * Stand-in for OneSignal's notification action (see OneSignal.java).
 */
public class OSNotificationAction {

    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
}
