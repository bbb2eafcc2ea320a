/*
 * Robolectric tests of the two movie detail screens and the YouTube promo player, run against a
 * fresh ApiServer. Each test opens a screen from an intent, drives it by clicks, and waits with
 * waitFor until the server's records and the views agree. Started activities are taken one at a
 * time from the shadow application's queue, and the player is then built from the same intent the
 * screen sent. Static flags on the screens survive between tests, so setUp resets them and a fresh
 * server before each one.
 */
package com.lordenix.detail;

import static com.lordenix.global.AppTestSupport.freshServer;
import static com.lordenix.global.AppTestSupport.post;
import static com.lordenix.global.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lordenix.MovieDetailActivity;
import com.lordenix.MovieWebDetailActivity;
import com.lordenix.R;
import com.lordenix.YoutubeVideoPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.model.Movie;
import app.util.AppUtils;
import server.ApiServer;

/** The movie detail screens and the promo player, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailScreensTest {

    /** Robolectric has no ANDROID_ID, so the app is the server's guest of an empty udid. */
    private static final String GUEST = "device:";
    /**
     * A fresh server per test, from freshServer in setUp; its records are queried to check what
     * the screens sent.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        // These static fields keep their values from one test to the next, so they are reset here
        // to keep one test's like panel, share link or refresh handler from leaking into the next.
        MovieWebDetailActivity.openLikeOnResume = false;
        MovieWebDetailActivity.shareUrl = "";
        MovieDetailActivity.refreshHandler = null;
        server = freshServer();
    }

    @Test
    public void aTileOpensTheMovieWithItsDescriptionAndRelatedSections() {
        MovieWebDetailActivity screen = openWebDetail("1");
        assertEquals("theater", text(screen, R.id.txt_movie_type));
        assertTrue(text(screen, R.id.txt_description).contains("A courier races the monsoon"));
        RecyclerView sections = screen.findViewById(R.id.recyclerDetail);
        // Three sections: videos, cast, and more like this.
        assertEquals("videos, cast and more like this", 3, sections.getAdapter().getItemCount());
        // The adapter count is known at once, but child views exist only after layout, so the test
        // waits for all three before reading the first header.
        waitFor(() -> sections.getChildCount() == 3);
        assertEquals("Videos", text(sections.getChildAt(0), R.id.txt_header_name));
    }

    @Test
    public void watchlistAndPromoLikeToggleOnTheServerAndShowOnReload() {
        ActivityController<MovieWebDetailActivity> controller = open("7");
        MovieWebDetailActivity screen = controller.get();
        screen.findViewById(R.id.btn_watchlist).performClick();
        // The server's record is awaited before the label, since the button text changes only once
        // the reply is handled.
        waitFor(() -> server.watchlist(GUEST).contains("7"));
        waitFor(() -> "Watchlisted".equals(text(screen, R.id.btn_watchlist)));
        screen.findViewById(R.id.btn_share).performClick();
        waitFor(() -> server.shares("movie", "7") == 1);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("Share") != null);

        TextView subscribe = screen.findViewById(R.id.subscriptionBtn);
        assertEquals("Watch on StreamBox", subscribe.getText().toString());
        subscribe.performClick();
        // Watching on the streaming service starts a view intent whose data is the movie's
        // external link.
        assertEquals("https://streambox.example/night-signal", nextStarted().getDataString());

        // the trailer plays, and Back from the player opens the like panel on the detail screen
        screen.findViewById(R.id.img_play_video).performClick();
        Intent trailer = nextStarted();
        assertEquals("nIghtSignal", trailer.getStringExtra("YOUTUBE_VIDEO_ID"));
        Robolectric.buildActivity(YoutubeVideoPlayer.class, trailer).setup().get().onBackPressed();
        // Pausing and resuming the detail screen, after Back from the player, is what makes it
        // show the like panel checked below.
        controller.pause().resume();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_main_videolike).getVisibility());
        screen.findViewById(R.id.lin_like).performClick();
        // The like is recorded against the promo's id, 107, not the movie's id, 7.
        waitFor(() -> server.likes("107").contains(GUEST));

        // Cleared so that the yes seen after the reload can only come from the server's answer for
        // that load.
        MovieWebDetailActivity.promoIsLike = "";
        MovieWebDetailActivity reload = openWebDetail("7");
        assertEquals("Watchlisted", text(reload, R.id.btn_watchlist));
        assertEquals("yes", MovieWebDetailActivity.promoIsLike);
        // A second click on a watchlisted movie removes it on the server, and the label goes back
        // to Watchlist.
        reload.findViewById(R.id.btn_watchlist).performClick();
        waitFor(() -> !server.watchlist(GUEST).contains("7"));
        waitFor(() -> "Watchlist".equals(text(reload, R.id.btn_watchlist)));
    }

    @Test
    public void aMovieOpenedByLinkNotificationOrTileShowsItsBodyWhenTheAnswerComesBeforeTheWindow() {
        // The three ways in: a shared slug link, a notification carrying id and name, and a tile
        // with an empty name, so in each case the body comes from the server.
        Intent[] opens = {
                detail().putExtra("fromSlug", true).putExtra("slugtype", "movie").putExtra("slug", "night-signal-7").putExtra("movie_id", "7"),
                detail().putExtra("fromNoty", true).putExtra("id", "7").putExtra("name", "Night Signal"),
                detail().putExtra("movie_id", "7").putExtra("movie_name", "")};
        for (Intent intent : opens) {
            // Only create is run, not setup, so the server's answer can arrive before the activity
            // is started and resumed; the body must still show.
            MovieWebDetailActivity screen = Robolectric.buildActivity(MovieWebDetailActivity.class, intent).create().get();
            waitFor(() -> text(screen, R.id.txt_description).contains("missing pilot"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.nestedScroll).getVisibility());
        }
    }

    @Test
    public void aTrailerFromPlayHasNoListToWalkAndLikesAndSharesItself() {
        openWebDetail("7").findViewById(R.id.img_play_video).performClick();
        YoutubeVideoPlayer player = Robolectric.buildActivity(YoutubeVideoPlayer.class, nextStarted()).setup().get();
        assertEquals("nIghtSignal", player.youtubeVideoId);
        // A trailer opened from play carries no promo list, so both prev and next are hidden.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.lin_prev).getVisibility());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.lin_next).getVisibility());
        player.findViewById(R.id.lin_like).performClick();
        waitFor(() -> server.likes("107").contains(GUEST));
        player.findViewById(R.id.lin_share).performClick();
        waitFor(() -> server.shares("promo", "107") == 1);
        // Sharing from the player also opens a chooser activity, beyond counting the share on the
        // server.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void aRatingIsStoredAndTheNewAverageShows() {
        MovieWebDetailActivity screen = openWebDetail("2");
        assertEquals("Rate", text(screen, R.id.btn_rate));
        screen.findViewById(R.id.btn_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3.5f);
        dialog.findViewById(R.id.btnRate).performClick();
        waitFor(() -> "Rated".equals(text(screen, R.id.btn_rate)));
        assertEquals(3.5, server.ratings("2").get(GUEST), 0.001);

        MovieWebDetailActivity reload = openWebDetail("2");
        // With a single rating of 3.5 from the guest, the average shown on reload is 3.5 as well,
        // and the bar and button show it as already rated.
        assertEquals("3.5", text(reload, R.id.txt_avg_rating));
        assertEquals(3.5f, ((RatingBar) reload.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals("Rated", text(reload, R.id.btn_rate));
    }

    @Test
    public void aPromoPlaysWalksItsListSendsEventsWithTheMovieAndBackReopensTheMovie() {
        MovieWebDetailActivity screen = openWebDetail("1");
        RecyclerView sections = screen.findViewById(R.id.recyclerDetail);
        waitFor(() -> sections.getChildCount() > 0);
        RecyclerView promos = sections.getChildAt(0).findViewById(R.id.recyclerPromos);
        // Movie 1 has two promos; the second, the last in the list, is opened.
        waitFor(() -> promos.getChildCount() == 2);
        promos.getChildAt(1).performClick();
        Intent launch = nextStarted();
        // The promo list is read from the launch intent so that the expected YouTube ids come from
        // the same list the player walks.
        assertEquals("the promo carries the movie it belongs to", "1", launch.getStringExtra("movie_ids"));
        @SuppressWarnings("unchecked")
        List<Movie> list = (List<Movie>) launch.getSerializableExtra("PROMOLIST");

        YoutubeVideoPlayer player = Robolectric.buildActivity(YoutubeVideoPlayer.class, launch).setup().get();
        View prev = player.findViewById(R.id.lin_prev);
        View next = player.findViewById(R.id.lin_next);
        assertEquals(AppUtils.decodeUrl(list.get(1).getYoutubeId()), player.youtubeVideoId);
        // Opened at the last index, the player hides next and shows prev; stepping back to index 0
        // flips both, and its id is 101.
        assertEquals("the last promo has no next", View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, prev.getVisibility());
        prev.performClick();
        assertEquals(AppUtils.decodeUrl(list.get(0).getYoutubeId()), player.youtubeVideoId);
        assertEquals("101", player.videoId);
        assertEquals("the first promo has no prev", View.INVISIBLE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        player.findViewById(R.id.lin_like).performClick();
        waitFor(() -> server.likes("101").contains(GUEST));
        player.findViewById(R.id.lin_share).performClick();
        waitFor(() -> server.shares("promo", "101") == 1);
        // next moves from index 0 to index 1, id 102.
        next.performClick();
        assertEquals("102", player.videoId);

        // Drains every queued start, the share chooser among them, so that the next intent taken
        // is the one Back sends.
        while (nextStartedOrNull() != null) {
            // the share chooser
        }
        player.onBackPressed();
        Intent back = nextStarted();
        assertEquals(MovieWebDetailActivity.class.getName(), back.getComponent().getClassName());
        // Back from a promo reopens the detail screen for the promo's movie, id 1, and that screen
        // shows the like panel.
        assertEquals("1", back.getStringExtra("id"));
        MovieWebDetailActivity reopened = Robolectric.buildActivity(MovieWebDetailActivity.class, back).setup().get();
        waitFor(() -> "Monsoon Run".equals(text(reopened, R.id.txt_movie_name)));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.rel_main_videolike).getVisibility());
    }

    @Test
    public void theOlderDetailScreenShowsTheMovieItsIntentNamesAndSharesIt() {
        MovieDetailActivity screen = Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                        .putExtra("movie_id", "7").putExtra("movie_name", "Night Signal")).setup().get();
        waitFor(() -> "Night Signal".equals(text(screen, R.id.txt_movie_title_movie_detail)));
        assertTrue(text(screen, R.id.txt_description_movie_detail).contains("missing pilot"));
        RecyclerView videos = screen.findViewById(R.id.recyclerview_movie_detail);
        // The older screen lists movie 7's two videos.
        assertEquals(2, videos.getAdapter().getItemCount());

        screen.findViewById(R.id.btn_share_movie_detail).performClick();
        // Share opens a bottom sheet dialog here, instead of the share fragment used by the newer
        // screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> server.shares("movie", "7") == 1);
    }

    @Test
    public void theOlderDetailScreenOffersARetryForAnUnknownMovie() {
        MovieDetailActivity screen = Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                        .putExtra("movie_id", "999")).setup().get();
        waitFor(() -> screen.findViewById(R.id.rel_nointernet).getVisibility() == View.VISIBLE);
        // For an id the server does not know, the retry panel shows and the movie body stays
        // hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rel_movie_detail_activity).getVisibility());
    }

    @Test
    public void theShareSheetIsMadeAnewOnRotationAndStillSharesTheMoviesLink() {
        ActivityController<MovieWebDetailActivity> controller = open("7");
        controller.get().findViewById(R.id.btn_share).performClick();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("Share") != null);
        // Read before recreation, so the test can prove that the rebuilt sheet shares the same
        // link.
        String link = MovieWebDetailActivity.shareUrl;
        assertTrue(!link.isEmpty());

        controller.recreate();
        // After recreate, the sheet is found again by its Share tag on the new activity's fragment
        // manager.
        Fragment sheet = controller.get().getSupportFragmentManager().findFragmentByTag("Share");
        RecyclerView targets = sheet.getView().findViewById(R.id.recyclerViewPackage);
        // Waits for the share target row to be laid out before clicking it.
        waitFor(() -> targets.getChildCount() == 1);
        targets.getChildAt(0).findViewById(R.id.llClick).performClick();
        Intent shared = nextStarted();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The share is a send intent whose text is the link captured before rotation.
        assertEquals(link, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the detail screen as a movie tile does, and waits for the movie to show. */
    private ActivityController<MovieWebDetailActivity> open(String movieId) {
        // The empty name means the title can only be filled from the server's answer, which is why
        // the wait below marks the load as done.
        Intent intent = detail().putExtra("movie_id", movieId).putExtra("movie_name", "");
        ActivityController<MovieWebDetailActivity> controller = Robolectric.buildActivity(MovieWebDetailActivity.class, intent).setup();
        waitFor(() -> !text(controller.get(), R.id.txt_movie_name).isEmpty());
        return controller;
    }

    private static Intent detail() {
        return new Intent(RuntimeEnvironment.getApplication(), MovieWebDetailActivity.class);
    }

    private MovieWebDetailActivity openWebDetail(String movieId) {
        return open(movieId).get();
    }

    private static String text(Object root, int id) {
        // The root is either a View, such as a list row, or an Activity; any other type fails the
        // cast.
        View view = root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static Intent nextStarted() {
        Intent intent = nextStartedOrNull();
        assertTrue("an activity was started", intent != null);
        return intent;
    }

    private static Intent nextStartedOrNull() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next start
        // in order, or null once the queue is empty.
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        return application.getNextStartedActivity();
    }

    @Test
    public void theOlderDetailScreenOpenedByLinkRetriesByItsSlugAndListsThatMovie() {
        // The first lookup by id fails, so the screen shows its retry panel. The retry then loads
        // the movie by its slug, as the test name says, and the wishlist button acts on the movie
        // it found, id 7.
        server.failNext("getmoviesbyid", 200);
        MovieDetailActivity screen = Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("fromSlug", true)
                        .putExtra("slugtype", "movie").putExtra("slug", "night-signal-7")).setup().get();
        waitFor(() -> screen.findViewById(R.id.rel_nointernet).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_tryagain).performClick();
        waitFor(() -> "Night Signal".equals(text(screen, R.id.txt_movie_title_movie_detail)));
        screen.findViewById(R.id.btn_wishlist_movie_detail).performClick();
        waitFor(() -> server.watchlist(GUEST).contains("7"));
    }

    @Test
    public void theOlderDetailScreenClosesItsWaitWhenTheServerRefusesALike() {
        MovieDetailActivity screen = Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("movie_id", "7")
                        .putExtra("share_url", "https://example.com/promo/7").putExtra("open_like", true)).setup().get();
        // The failure is armed after setup, so it hits the like's request and not the page load.
        server.failNext("updateevent", 200);
        screen.findViewById(R.id.img_like).performClick();
        // The latest dialog right after the click is the wait shown while the like is pending; the
        // test needs it closed once the refused reply is handled.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitFor(() -> !wait.isShowing());
    }

    @Test
    public void aDetailScreenRefreshedOnResumeListsEachSectionOnce() throws Exception {
        ActivityController<MovieWebDetailActivity> controller = open("1");
        MovieWebDetailActivity screen = controller.get();
        RecyclerView sections = screen.findViewById(R.id.recyclerDetail);
        assertEquals(3, sections.getAdapter().getItemCount());
        // Adds movie 1 to the watchlist straight through the web API, so only a reload on resume
        // can show the change.
        post("updateevent", "home", new JSONObject().put("mid", "1").put("type", "addtowatch").put("data_type", "movie"));
        MovieWebDetailActivity.refreshOnResume = true;
        controller.pause().resume();
        waitFor(() -> "Watchlisted".equals(text(screen, R.id.btn_watchlist)));
        // Still three after the refresh, so reloading does not append the sections a second time.
        assertEquals(3, sections.getAdapter().getItemCount());
    }

    @Test
    public void nextOnAMoviesOnlyPromoStaysOnIt() {
        RecyclerView sections = openWebDetail("2").findViewById(R.id.recyclerDetail);
        waitFor(() -> sections.getChildCount() > 0);
        RecyclerView promos = sections.getChildAt(0).findViewById(R.id.recyclerPromos);
        // Movie 2 has a single promo.
        waitFor(() -> promos.getChildCount() == 1);
        promos.getChildAt(0).performClick();
        YoutubeVideoPlayer player = Robolectric.buildActivity(YoutubeVideoPlayer.class, nextStarted()).setup().get();
        player.findViewById(R.id.lin_next).performClick();
        // With nothing after the only promo, next keeps the player on 103.
        assertEquals("103", player.videoId);
    }
}
