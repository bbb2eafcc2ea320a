/*
 * Turns incoming push data messages into notifications. onMessageReceived copies the data into a
 * Bundle and hands CleverTap's own messages to CleverTap. All other messages go to
 * handleMessageData, which resets the string fields, fills them from URL-decoded JSON keys and
 * branches on type. For external_web and external_app, and for movie and Promo, an AsyncTask
 * downloads the image off the main thread. Its onPostExecute then calls showExternalNotification,
 * or showMovieNotification or showVideoNotification and saves the movie or video item through
 * AppDatabaseHelper. The show methods read the shared fields at that later time, so they see
 * whatever the latest handleMessageData call left in them.
 */
package com.lordenix.fcmservice;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lordenix.MainActivity;
import com.lordenix.MovieWebDetailActivity;
import com.lordenix.R;
import com.lordenix.SplashScreenActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

import app.ads.AppDatabaseHelper;

import app.fragments.NotificationMovieFragment;
import app.fragments.NotificationVideoFragment;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * These per-message fields are written by handleMessageData and read later by onPostExecute
     * and the show methods, rather than being passed along as parameters.
     */
    private String description = "", contentId = "", itemName = "", type = "", imageUrl = "", title = "",
            categoryType = "", link = "";
    private String shareUrl = "";
    private String movieId = "";
    private String youtubeId;
    private Context context;
    private AppDatabaseHelper dbHelper;
    /**
     * This static field is reassigned in showMovieNotification and showVideoNotification.
     * showExternalNotification uses its own local manager instead.
     */
    public static NotificationManager notificationManager;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // context and dbHelper are set on every message because the show methods and onPostExecute
        // depend on them. A message that returns before this point would leave them unset.
        context = getApplicationContext();
        dbHelper = new AppDatabaseHelper(context);
        AppUtils.logMessage("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        AppUtils.logMessage("MyFirebaseMsgService", " Notification Message Body: " + remoteMessage.getData());
        AppUtils.logMessage("MyFirebaseMsgService", " Notification Message Body: " + remoteMessage);

        // Check if message contains a data payload.
        try {
            // A message with no data payload produces no notification from this service.
            if (remoteMessage.getData().size() > 0) {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry:remoteMessage.getData().entrySet()) {
                    bundle.putString(entry.getKey(),entry.getValue());
                }
                // The data map is copied into a Bundle because the CleverTap calls take a Bundle,
                // and CleverTap decides from that Bundle whether the message is its own.
                if (CleverTapAPI.getNotificationInfo(bundle).fromCleverTap) {
                    CleverTapAPI.createNotification(getApplicationContext(), bundle);
                }else {
                    // Map.toString gives {key=value, ...}, not strict JSON. This relies on
                    // Android's org.json parser accepting "=" between a key and its value and
                    // reading unquoted values as literals.
                    JSONObject jsonObject = new JSONObject(remoteMessage.getData().toString());
                    handleMessageData(jsonObject);
                }

            }
        } catch (Throwable t) {
            // Catching Throwable means any failure while parsing or dispatching is only logged,
            // and the service keeps running.
            AppUtils.logMessage("Error parsing FCM message", t.getMessage() + "  ");
        }


    }

    private void handleMessageData(JSONObject jsonObject) {

        AppUtils.logMessage("MyFirebaseMsgService", "push json: " + jsonObject.toString());
        // a key this message lacks must not keep the value of an earlier message
        description = contentId = itemName = type = imageUrl = title = categoryType = link = shareUrl = movieId = "";
        // youtubeId is reset to null rather than "", so saveVideoNotification receives null when
        // the key is absent.
        youtubeId = null;
        try {

            // Every key is optional. If a getString or decode call throws, the remaining keys are
            // skipped, but the values already read are kept and the type branch below still runs.
            if (jsonObject.has("description")) {
                description = URLDecoder.decode(jsonObject.getString("description"));
                AppUtils.logMessage("MyFirebaseMsgService", "desc==" + description);
            }

            if (jsonObject.has("id")) {
                contentId = URLDecoder.decode(jsonObject.getString("id"));
                AppUtils.logMessage("MyFirebaseMsgService", "id==" + contentId);
            }

            if (jsonObject.has("name")) {
                itemName = URLDecoder.decode(jsonObject.getString("name"));
                AppUtils.logMessage("MyFirebaseMsgService", "name===" + itemName);
            }

            if (jsonObject.has("type")) {
                type = URLDecoder.decode(jsonObject.getString("type"));
                AppUtils.logMessage("MyFirebaseMsgService", "type==" + type);
            }
            if (jsonObject.has("image")) {
                imageUrl = URLDecoder.decode(jsonObject.getString("image"));
                AppUtils.logMessage("MyFirebaseMsgService", "image==" + imageUrl);
            }
            if (jsonObject.has("title")) {
                title = URLDecoder.decode(jsonObject.getString("title"));
                AppUtils.logMessage("MyFirebaseMsgService", "title==" + title);
            }
            if (jsonObject.has("category_type")) {
                categoryType = URLDecoder.decode(jsonObject.getString("category_type"));
                AppUtils.logMessage("MyFirebaseMsgService", "category_type==" + categoryType);
            }
            if (jsonObject.has("link")) {
                link = URLDecoder.decode(jsonObject.getString("link"));
                AppUtils.logMessage("MyFirebaseMsgService", "link==" + link);
            }

            if (jsonObject.has("share_url")) {
                shareUrl = URLDecoder.decode(jsonObject.getString("share_url"));
                AppUtils.logMessage("MyFirebaseMsgService", "share_url ==" + shareUrl);
            }

            if (jsonObject.has("movie_id")) {
                movieId = URLDecoder.decode(jsonObject.getString("movie_id"));
                AppUtils.logMessage("MyFirebaseMsgService", "movie_id ==" + movieId);
            }

            if (jsonObject.has("youtube_id")) {
                youtubeId = URLDecoder.decode(jsonObject.getString("youtube_id"));
                AppUtils.logMessage("MyFirebaseMsgService", "youtube_id ==" + youtubeId);
            }

        } catch (Exception e) {
            AppUtils.logMessage("MyFirebaseMsgService", "Exception:handle data " + e.getMessage());

        }
        // imageUrl is copied into a final local so the anonymous tasks can read it on the
        // background thread.
        final String bitmapUrl = imageUrl;
        // An empty type means no notification is shown, even when the other keys are present.
        if (type != null && !type.equals("")) {

            if (type.equalsIgnoreCase("external_web") || type.equalsIgnoreCase("external_app")) {
                new AsyncTask<String, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(String... params) {
                        try {
                            // An empty or malformed image URL throws here and the task returns
                            // null. onPostExecute still runs, so the notification appears with no
                            // bitmap.
                            URL url = new URL(bitmapUrl);
                            HttpURLConnection connection = (HttpURLConnection) url
                                    .openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            Bitmap myBitmap = BitmapFactory.decodeStream(input);
                            input.close();
                            connection.disconnect();
                            return myBitmap;
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {

                        // onPostExecute runs on the main thread after the download finishes, and
                        // it passes the shared fields as they stand at that moment.
                        showExternalNotification(title, description, bitmap, type, link, contentId, itemName);

                        super.onPostExecute(bitmap);

                    }
                }.execute();
            } else if (type.equalsIgnoreCase("movie") || type.equalsIgnoreCase("Promo")) {


                new AsyncTask<String, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(String... params) {
                        try {
                            URL url = new URL(bitmapUrl);
                            HttpURLConnection connection = (HttpURLConnection) url
                                    .openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            Bitmap myBitmap = BitmapFactory.decodeStream(input);
                            input.close();
                            connection.disconnect();
                            return myBitmap;
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        // One task serves both types, so type is checked again to choose the
                        // layout and the database table.
                        if (type.equalsIgnoreCase("movie")) {
                            showMovieNotification(title, description, imageUrl, bitmap);
                            // The notification is posted first and the item is saved afterwards.
                            // If saving throws, the notification is already showing.
                            dbHelper.saveMovieNotification(contentId, itemName, imageUrl, description);
                        } else if (type.equalsIgnoreCase("Promo")) {
                            showVideoNotification(title, description, imageUrl, bitmap);
                            // Promo items save shareUrl, youtubeId and movieId along with the
                            // fields a movie saves.
                            dbHelper.saveVideoNotification(contentId, itemName, imageUrl, shareUrl, youtubeId, description, movieId);
                        }
                        super.onPostExecute(bitmap);

                    }
                }.execute();
            }
        }
    }

    private void showExternalNotification(String title, String description, Bitmap bitmap, String type, String link, String id, String name) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (type.equalsIgnoreCase("external_web") || type.equalsIgnoreCase("external_app")) {
            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                link = "http://" + link;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        } else if (!type.equals("") && !id.equalsIgnoreCase("")) {

            // In the background, the tap goes through SplashScreenActivity with fromNoty and the
            // item extras. In the foreground, it opens MainActivity in a new task with the same
            // extras.
            if (AppUtils.isAppInBackground(getBaseContext())) {
                intent = new Intent(context, SplashScreenActivity.class);
                intent.putExtra("fromNoty", true);
                intent.putExtra("type", type);
                intent.putExtra("id", id);
                intent.putExtra("name", name);
            } else {
                intent = new Intent(this.context, MainActivity.class);
                intent.putExtra("fromNoty", true);
                intent.putExtra("type", type);
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so
        // only the newest one works. FLAG_IMMUTABLE satisfies the rule that Android 12 and later
        // require an explicit mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT |
                PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "79")
                .setSmallIcon(getNotificationIcon()).setContentTitle(title)
                .setContentText(description).setLargeIcon(bitmap).setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification id 0 means each new external notification replaces the previous one, while
        // movie and video notifications use a separate id.
        notificationManager.notify(0, notificationBuilder.build());
    }


    private int getNotificationIcon() {
        // The comparison is strict, so API 21 itself still gets the regular icon and the white
        // icon starts at API 22.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.notification_icon_white : R.drawable.notification_icon;
    }


    /**
     * Returns true from API 16 up. It gates both the big layout assignment and the writes into it
     * below.
     */
    public boolean supportsBigContentView() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
    }

    @SuppressLint("NewApi")
    public void showMovieNotification(String title, String description, String imageUrl, Bitmap bitmap) {
        RemoteViews bigView = null;
        long when = System.currentTimeMillis();

        // If the movie notification fragment has registered its static handler, it is sent a
        // "Refresh" message with what 0. The same message is sent whether or not the app is in the
        // foreground.
        Handler handler = NotificationMovieFragment.handler;
        if (handler != null) {
            Message message = handler.obtainMessage(0, "Refresh");
            handler.sendMessage(message);
        }
        Intent intent;
        // Movie taps carry contentId as id, while video taps carry movieId.
        if (AppUtils.isAppInBackground(getBaseContext())) {
            intent = new Intent(context, SplashScreenActivity.class);
            intent.putExtra("fromNoty", true);
            intent.putExtra("type", type);
            intent.putExtra("id", contentId);
            intent.putExtra("name", itemName);
        } else {
            intent = new Intent(this.context, MovieWebDetailActivity.class);
            intent.putExtra("fromNoty", true);
            intent.putExtra("type", type);
            intent.putExtra("name", itemName);
            intent.putExtra("id", contentId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        int smallIcon = getNotificationIcon();
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT |
                PendingIntent.FLAG_IMMUTABLE);
        RemoteViews smallView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.movie_small_notification);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bigView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.movie_big_notification);
        }

        // The Notification is built first, and then its deprecated contentView and bigContentView
        // fields are set directly. The warning is suppressed for that reason.
        @SuppressWarnings("deprecation")
        Notification notification = new NotificationCompat.Builder(this, "79").setSmallIcon(smallIcon)
                .setTicker(getResources().getString(R.string.app_name)).setWhen(when).build();
        try {
            AppUtils.logMessage("Notification", "noti");
            notification.contentView = smallView;
            notification.contentIntent = pendingNotificationIntent;
            if (supportsBigContentView()) {
                notification.bigContentView = bigView;
            }


            notification.contentView.setTextViewText(R.id.txt_movietitle_notification_movie, title);
            notification.contentView.setTextViewText(R.id.txt_moviedesc_notification_movie, description);
            // The placeholder poster is used only when imageUrl is empty. A nonempty URL whose
            // download failed still passes the null bitmap through.
            if (imageUrl != null && !imageUrl.equals("")) {
                try {
                    notification.contentView.setImageViewBitmap(R.id.img_poster_notification_movie, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                notification.contentView.setImageViewResource(R.id.img_poster_notification_movie, R.drawable.placeholder_144x214);
            }

            if (supportsBigContentView()) {
                notification.bigContentView.setTextViewText(R.id.txt_movietitle_notification_movie, title);
                notification.bigContentView.setTextViewText(R.id.txt_moviedesc_notification_movie, description);
                if (imageUrl != null && !imageUrl.equals("")) {
                    try {
                        notification.bigContentView.setImageViewBitmap(R.id.img_poster_notification_movie, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    notification.bigContentView.setImageViewResource(R.id.img_poster_notification_movie
                            , R.drawable.placeholder_144x214);
                }
            }

            // The flags and defaults are ORed onto the built object because they are set after
            // build() rather than through the builder.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;

            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Movie and video notifications share id 1000, so either one replaces the other.
            notificationManager.notify(1000, notification);

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logMessage("Notification_exc", e.getMessage() + "");

        }

    }


    @SuppressLint("NewApi")
    public void showVideoNotification(String title, String description, String imageUrl, Bitmap bitmap) {
        RemoteViews bigView = null;
        long when = System.currentTimeMillis();

        // This mirrors showMovieNotification but uses the video layout, the video fragment's
        // handler, movieId as the tap id, and a different placeholder image.
        Handler handler = NotificationVideoFragment.handler;
        if (handler != null) {
            Message message = handler.obtainMessage(0, "Refresh");
            handler.sendMessage(message);
        }

        Intent intent;
        if (AppUtils.isAppInBackground(getBaseContext())) {
            intent = new Intent(context, SplashScreenActivity.class);
            intent.putExtra("fromNoty", true);
            intent.putExtra("type", type);
            intent.putExtra("id", movieId);
            intent.putExtra("name", itemName);
        } else {
            intent = new Intent(this.context, MovieWebDetailActivity.class);
            intent.putExtra("fromNoty", true);
            intent.putExtra("type", type);
            intent.putExtra("name", itemName);
            intent.putExtra("id", movieId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }



        int smallIcon = getNotificationIcon();
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT |
                PendingIntent.FLAG_IMMUTABLE);
        RemoteViews smallView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.video_small_notification);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bigView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.video_big_notification);
        }

        @SuppressWarnings("deprecation")
        Notification notification = new NotificationCompat.Builder(this, "79").setSmallIcon(smallIcon)
                .setTicker(getResources().getString(R.string.app_name)).setWhen(when).build();
        try {
            AppUtils.logMessage("Notification", "video noti");
            notification.contentView = smallView;
            notification.contentIntent = pendingNotificationIntent;
            if (supportsBigContentView()) {
                notification.bigContentView = bigView;
            }

            notification.contentView.setTextViewText(R.id.txt_title_video_notification, title);
            notification.contentView.setTextViewText(R.id.txt_desc_video_notification, description);
            if (imageUrl != null && !imageUrl.equals("")) {
                notification.contentView.setImageViewBitmap(R.id.img_video_notification, bitmap);
            } else {
                // This placeholder differs from the movie poster placeholder.
                notification.contentView.setImageViewResource(R.id.img_video_notification, R.drawable.placeholder);
            }

            if (supportsBigContentView()) {
                notification.bigContentView.setTextViewText(R.id.txt_title_video_notification, title);
                notification.bigContentView.setTextViewText(R.id.txt_desc_video_notification, description);
                if (imageUrl != null && !imageUrl.equals("")) {

                    notification.bigContentView.setImageViewBitmap(R.id.img_video_notification, bitmap);
                } else {
                    notification.bigContentView.setImageViewResource(R.id.img_video_notification
                            , R.drawable.placeholder);
                }

            }

            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;

            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Failures while building or posting the notification are caught below and only
            // logged, so the Promo item is still saved afterwards in onPostExecute.
            notificationManager.notify(1000, notification);

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logMessage("MyFirebaseMsgService", "video " + e.getMessage());
        }

    }
}
