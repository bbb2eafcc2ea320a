/*
 * Logs the main fields of each OneSignal notification as it arrives, each under its own tag, and
 * then the customkey value when the custom data carries one. Nothing is stored or returned; the
 * method only reads the payload and writes log lines.
 */
package app.notification;

import app.util.AppUtils;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification event) {
        OSNotificationPayload notification = event.payload;
        JSONObject data = notification.additionalData;
        String customKey;

        String notificationID = notification.notificationID;
        String title = notification.title;
        String body = notification.body;
        String smallIcon = notification.smallIcon;
        String largeIcon = notification.largeIcon;
        String bigPicture = notification.bigPicture;
        String smallIconAccentColor = notification.smallIconAccentColor;
        String ledColor = notification.ledColor;
        String lockScreenVisibility = notification.lockScreenVisibility;
        int androidNotificationId = notification.androidNotificationId;
        String groupKey = notification.groupKey;
        String groupMessage = notification.groupMessage;
        String fromProjectNumber = notification.fromProjectNumber;
        String priority = notification.priority;

        // Every log line uses a distinct numbered tag, so each field can be filtered separately.
        AppUtils.logMessage("OneSignalExample_1", "NotificationID received: " + notificationID);
        AppUtils.logMessage("OneSignalExample_2", "title received: " + title);
        AppUtils.logMessage("OneSignalExample_3", "body received: " + body);
        AppUtils.logMessage("OneSignalExample_4", "smallIcon received: " + smallIcon);
        AppUtils.logMessage("OneSignalExample_5", "largeIcon received: " + largeIcon);
        AppUtils.logMessage("OneSignalExample_6", "bigPicture received: " + bigPicture);
        AppUtils.logMessage("OneSignalExample_7", "groupKey received: " + groupKey);
        AppUtils.logMessage("OneSignalExample_8", "groupMessage received: " + groupMessage);
        AppUtils.logMessage("OneSignalExample_9", "fromProjectNumber received: " + fromProjectNumber);

        // additionalData is null when the notification has no custom data, so it is checked before
        // use.
        if (data != null) {
            // The null fallback leaves customKey null when the key is absent, and then nothing is
            // logged for it.
            customKey = data.optString("customkey", null);
            if (customKey != null)
                AppUtils.logMessage("OneSignalExample", "customkey set with value: " + customKey);
        }

    }
}
