/*
 * Feeds push messages and OneSignal events to the app and checks the posted notification, its tap
 * intent, the stored rows and the notifications screen. Static state that could carry over between
 * tests is cleared before the device-like start. receive turns key-value pairs into a data
 * message, calls the messaging service directly and returns the single notification posted.
 * firstRow opens a page of the notifications screen and waits for its only row. Each test checks
 * one message type from arrival to the screen it opens.
 */
package com.lordenix.start;

import static com.lordenix.global.AppTestSupport.freshServer;
import static com.lordenix.global.AppTestSupport.startLikeADevice;
import static com.lordenix.global.AppTestSupport.waitFor;
import static com.lordenix.start.StartTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.lordenix.MovieWebDetailActivity;
import com.lordenix.NotificationTabActivity;
import com.lordenix.R;
import com.lordenix.YoutubeVideoPlayer;
import com.lordenix.fcmservice.MyFirebaseInstanceIDService;
import com.lordenix.fcmservice.MyFirebaseMessagingService;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.ads.AppDatabaseHelper;
import app.fragments.NotificationMovieFragment;
import app.fragments.NotificationVideoFragment;
import app.model.Section;
import app.util.PrefsStore;
import server.ApiServer;

/** Push messages, the OneSignal handlers and the notifications screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Context app;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        // Clears the helper's static instance so the database of an earlier test is not reused.
        AppDatabaseHelper.instance = null;
        // a screen of an earlier test must not be refreshed into this one
        NotificationMovieFragment.handler = null;
        NotificationVideoFragment.handler = null;
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // receive expects the app's notification channel to exist, so this start must run before
        // any message is handed over.
        startLikeADevice();
    }

    /** Hands a data message to the app's messaging service, as Firebase does, and returns what it posts on the app's channel. */
    private Notification receive(String... pairs) throws Exception {
        // pairs alternates key and value; an odd count throws when reading pairs[i + 1] for the
        // last key.
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        // A fresh service is created per message and onMessageReceived is called directly, as
        // Firebase would.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", data));
        // Exactly one notification must be posted; the manager starts empty in each test.
        waitFor("a notification is posted", () -> shadowOf(manager).size() == 1);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // The channel is read back from the manager by id, so this fails unless that channel was
        // actually created.
        assertEquals("the app's channel, created at its start", manager.getNotificationChannel("79").getId(), posted.getChannelId());
        return posted;
    }

    private View firstRow(NotificationTabActivity screen, int page, int list) throws Exception {
        ViewPager pager = screen.findViewById(R.id.viewpager_notification);
        // The row count is polled because the list fills asynchronously, and exactly one row is
        // expected because each test stores a single message.
        pager.setCurrentItem(page);
        RecyclerView recycler = screen.findViewById(list);
        waitFor("the row is listed", () -> recycler.getChildCount() == 1);
        return recycler.getChildAt(0);
    }

    @Test
    public void movieMessageIsPostedStoredListedUnderMovieAndOpensTheMovie() throws Exception {
        // Values arrive form-encoded: "+" stands for a space, so "Some+Title" must be shown and
        // passed on as "Some Title".
        Notification posted = receive("type", "movie", "id", "12", "name", "Some+Title",
                "title", "Some+Title", "description", "New+trailer");
        // Applying the RemoteViews inflates the custom layout so its text can be read as a user
        // would see it.
        View shown = posted.contentView.apply(app, new FrameLayout(app));
        assertEquals("Some Title", ((TextView) shown.findViewById(R.id.txt_movietitle_notification_movie)).getText().toString());
        // The saved intent is what a tap on the notification starts; it carries the id under "id",
        // while the list row below uses "movie_id".
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MovieWebDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("12", tap.getStringExtra("id"));
        assertEquals("Some Title", tap.getStringExtra("name"));
        // The message is also stored in the database, which feeds the notifications screen.
        Section row = new AppDatabaseHelper(app).getMovieNotifications().get(0);
        assertEquals("12", row.getSectionId());

        NotificationTabActivity screen = Robolectric.buildActivity(NotificationTabActivity.class).setup().get();
        assertEquals("MOVIE", ((TabLayout) screen.findViewById(R.id.tabs_notification)).getTabAt(0).getText().toString());
        // Page 0 is the movie tab checked above.
        View card = firstRow(screen, 0, R.id.recyclerview_notification_movie);
        assertEquals("Some Title", ((TextView) card.findViewById(R.id.txt_title_item_movies)).getText().toString());
        card.findViewById(R.id.card_view).performClick();
        Intent opened = nextStarted(screen);
        assertEquals(MovieWebDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("movie_id"));
    }

    @Test
    public void promoMessageIsListedUnderVideoAndOpensThePlayer() throws Exception {
        // share_url is percent-encoded like the other values; movie_id links the video to a movie
        // and is kept in the stored row.
        receive("type", "Promo", "id", "31", "name", "Teaser", "title", "Teaser", "description", "Watch",
                "movie_id", "12", "youtube_id", "yt31", "share_url", "http%3A%2F%2Fshare%2F31");
        assertEquals("12", new AppDatabaseHelper(app).getVideoNotification("31").getMovieId());

        NotificationTabActivity screen = Robolectric.buildActivity(NotificationTabActivity.class).setup().get();
        assertEquals("VIDEO", ((TabLayout) screen.findViewById(R.id.tabs_notification)).getTabAt(1).getText().toString());
        View card = firstRow(screen, 1, R.id.recyclerview_notification_video);
        assertEquals("Teaser", ((TextView) card.findViewById(R.id.txt_title_video_item)).getText().toString());
        card.findViewById(R.id.card_view).performClick();
        Intent opened = nextStarted(screen);
        // A video card opens the player with the YouTube id and the movie id under upper-case
        // keys, unlike the movie card's movie_id.
        assertEquals(YoutubeVideoPlayer.class.getName(), opened.getComponent().getClassName());
        assertEquals("yt31", opened.getStringExtra("YOUTUBE_VIDEO_ID"));
        assertEquals("12", opened.getStringExtra("MOVIE_ID"));
    }

    @Test
    public void externalWebMessageOpensItsLink() throws Exception {
        // This type carries a link instead of an id; the tap intent is ACTION_VIEW for the decoded
        // link with an http scheme prepended, "%2F" becoming "/".
        Notification posted = receive("type", "external_web", "title", "Offer", "description", "Tickets",
                "link", "tickets.example%2Foffer");
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("http://tickets.example/offer", tap.getDataString());
    }

    @Test
    public void newTokenReachesTheServerForTheUser() throws Exception {
        // Only this test reads the server, so it takes a fresh one to see just this registration.
        ApiServer server = freshServer();
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token-7");
        assertEquals("token-7", new PrefsStore(app).getFcmToken());
        // The token is saved to prefs at once, but the upload finishes later, hence the poll.
        waitFor("the server keeps the token", () -> "token-7".equals(server.registerId("device:")));
    }

    @Test
    public void oneSignalOpenedNotificationStoresTheMovieAndOpensIt() throws Exception {
        OSNotification notification = new OSNotification();
        // The payload's movie_id reaches the started intent as "id", and fromNoty is set to true.
        notification.payload.additionalData = new JSONObject().put("movie_id", "12").put("name", "Some Title")
                .put("image", "http://img/12.jpg").put("description", "New trailer");
        OneSignal.notificationOpened(notification);
        assertEquals("Some Title", new AppDatabaseHelper(app).getMovieNotifications().get(0).getName());
        // The movie screen is started from the application context, so the application's shadow
        // records it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MovieWebDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("id"));
        assertTrue(opened.getBooleanExtra("fromNoty", false));
    }

    @Test
    public void aMessageKeepsNothingOfTheOneBefore() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        AppDatabaseHelper db = new AppDatabaseHelper(app);
        service.onMessageReceived(new RemoteMessage("sender", Map.of("type", "Promo", "id", "31", "name", "Teaser",
                "description", "Watch", "movie_id", "12")));
        // Both messages go through one service instance, the place where state could carry from
        // one message to the next.
        waitFor("the first is stored", () -> db.getVideoNotification("31") != null);
        // The second message omits description and movie_id; its stored row must hold empty
        // strings for them, not the first message's values.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("type", "Promo", "id", "32", "name", "Clip")));
        waitFor("the second is stored", () -> db.getVideoNotification("32") != null);
        assertEquals("", db.getVideoNotification("32").getSectionLabel());
        assertEquals("", db.getVideoNotification("32").getMovieId());
    }
}
