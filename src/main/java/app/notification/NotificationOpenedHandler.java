/*
 * When a OneSignal notification is opened, reads the movie fields from its custom data and saves
 * them through AppDatabaseHelper when all four are non-empty. Whenever a movie id exists, it also
 * starts an activity carrying that id and name. The application context given to the constructor
 * backs both the database helper and the launch, while targetActivity and notificationType are
 * fields whose values go into the intent.
 */
package app.notification;

import app.ads.AppDatabaseHelper;
import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.lordenix.MovieWebDetailActivity;
import com.lordenix.SplashScreenActivity;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private Context context;
    /**
     * Only read when an id exists, and both branches below assign it first, so this default never
     * picks the screen on its own.
     */
    private Class<?> targetActivity = SplashScreenActivity.class;
    private AppDatabaseHelper database;
    /**
     * Sent as the "type" extra; nothing here changes it, so every launch carries "movie".
     */
    private String notificationType = "movie";

    public NotificationOpenedHandler(Context applicationContext) {
        context = applicationContext;
        database = new AppDatabaseHelper(context);
    }

    private void storeMovie(String id, String name, String image, String description) {
        database.saveMovieNotification(id, name, image, description);
    }

    // Stores the movie carried in the notification data and opens the matching screen.
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        AppUtils.logMessage("MyNotificationOpenedHan", "notification data is " + data);
        // A notification without custom data has nothing to open
        if (data == null) {
            return;
        }
        String customKey, deepLink;

        OSNotificationPayload notification = result.notification.payload;
        String notificationID = notification.notificationID;
        String title = notification.title;
        String body = notification.body;

        customKey = data.has("customkey") ? data.optString("customkey", null) : null;

        deepLink = data.has("url") ? data.optString("url", null) : null;

        // A missing key yields "", which is the value the empty checks below test for; a present
        // key yields its text.
        String movieName = data.has("name") ? data.optString("name", null) : "";

        String movieImage = data.has("image") ? data.optString("image", null) : "";

        String movieDescription = data.has("description") ? data.optString("description") : "";

        String id = data.has("movieid") ? data.optString("movieid") : "";

        // movie_id wins over movieid: with {"movieid":"5","movie_id":"7"} id is "7", with only
        // movieid it stays "5", and with neither it is "".
        id = data.has("movie_id") ? data.optString("movie_id") : id;


        // Storing needs all four fields but opening needs only the id, so a notification with an
        // id and no name still opens a screen without being saved.
        if (!"".equals(id) && !"".equals(movieName) && !"".equals(movieDescription) && !"".equals(movieImage)) {
            storeMovie(id, movieName, movieImage, movieDescription);
        }


        if (!"".equals(id)) {

            // The splash screen is used while the app is in the background and the detail screen
            // while it is in front.
            if (AppUtils.isAppInBackground(context)) {
                targetActivity = SplashScreenActivity.class;
            } else {
                targetActivity = MovieWebDetailActivity.class;
            }
        }

        if (!"".equals(id)) {

            Intent intent = new Intent(FacebookSdk.getApplicationContext(), targetActivity);
            // NEW_TASK is required because the start comes from a non-Activity context;
            // REORDER_TO_FRONT brings an existing instance of the target forward instead of
            // stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("fromNoty", true);
            intent.putExtra("type", notificationType);
            intent.putExtra("id", id);
            intent.putExtra("name", movieName);
            context.startActivity(intent);
        }
    }

}
