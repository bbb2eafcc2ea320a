package app.notification;

import app.util.AppUtils;

import com.onesignal.e0_2;
import com.onesignal.i0_2;
import com.onesignal.p0_2;

import org.json.JSONObject;

/**
 * Only logs each received notification; it does not change or consume it.
 */
public class NotificationReceivedHandler implements p0_2.x_2 {

    @Override
    public void a(e0_2 event) {
        i0_2 notification = event.d;
        JSONObject data = notification.f;
        String customKey;

        // The ID comes from field a here, while the opened handler reads field k of the same type.
        String notificationID = notification.a;
        String title = notification.d;
        String body = notification.e;
        String smallIcon = notification.g;
        String largeIcon = notification.h;
        String bigPicture = notification.i;
        String smallIconAccentColor = notification.j;
        String ledColor = notification.l;
        String lockScreenVisibility = notification.m;
        int androidNotificationId = notification.n;
        String groupKey = notification.o;
        String groupMessage = notification.p;
        String fromProjectNumber = notification.r;
        String priority = notification.v;

        AppUtils.logMessage("OneSignalExample_1", "NotificationID received: " + notificationID);
        AppUtils.logMessage("OneSignalExample_2", "title received: " + title);
        AppUtils.logMessage("OneSignalExample_3", "body received: " + body);
        AppUtils.logMessage("OneSignalExample_4", "smallIcon received: " + smallIcon);
        AppUtils.logMessage("OneSignalExample_5", "largeIcon received: " + largeIcon);
        AppUtils.logMessage("OneSignalExample_6", "bigPicture received: " + bigPicture);
        AppUtils.logMessage("OneSignalExample_7", "groupKey received: " + groupKey);
        AppUtils.logMessage("OneSignalExample_8", "groupMessage received: " + groupMessage);
        AppUtils.logMessage("OneSignalExample_9", "fromProjectNumber received: " + fromProjectNumber);

        // Data is null when the notification has no custom payload. Without a fallback, customkey
        // would read as "" rather than null and always be logged.
        if (data != null) {
            customKey = data.optString("customkey", null);
            if (customKey != null)
                AppUtils.logMessage("OneSignalExample", "customkey set with value: " + customKey);
        }

    }
}
