package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (3.x API); its push service can't be reached here.
 * It keeps the handlers the app registers, hands them the notifications it is given and
 * reports no device ids, as no push registration ever completes.
 */
public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static NotificationOpenedHandler openedHandler;
    private static NotificationReceivedHandler receivedHandler;

    public static class Builder {
        private NotificationOpenedHandler opened;
        private NotificationReceivedHandler received;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public void init() {
            openedHandler = opened;
            receivedHandler = received;
        }
    }

    /**
     * Ignores the context and registers nothing for push, unlike OneSignal's init; handlers take
     * hold only when init runs.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Ids come only from a push registration, which never completes here. */
    public static void idsAvailable(IdsAvailableHandler handler) {
    }

    /** What the SDK does when a notification arrives: the received handler sees it. */
    public static void notificationReceived(OSNotification notification) {
        if (receivedHandler != null) {
            receivedHandler.notificationReceived(notification);
        }
    }

    /** What the SDK does when the user taps a notification: the opened handler gets it. */
    public static void notificationOpened(OSNotification notification) {
        if (openedHandler != null) {
            OSNotificationOpenResult result = new OSNotificationOpenResult();
            result.notification = notification;
            result.action = new OSNotificationAction();
            result.action.type = OSNotificationAction.ActionType.Opened;
            openedHandler.notificationOpened(result);
        }
    }
}
