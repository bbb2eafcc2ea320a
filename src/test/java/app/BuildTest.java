/*
 * Robolectric tests of AppDatabaseHelper, run against a real activity context. They check that
 * languages and notification rows are stored once, in the order the tests pin. They check that
 * every read closes its cursor, and that the helper's singleton does not keep a destroyed activity
 * alive. Each test starts from a cleared singleton, so the helper and its database are rebuilt for
 * that test's activity.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ads.AppDatabaseHelper;
import app.model.Language;
import app.model.Section;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The singleton outlives a test, so it is cleared; otherwise getInstance would hand back a
        // helper bound to an earlier test's activity.
        AppDatabaseHelper.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void storesLanguagesOnceAndNotificationRowsNewestFirst() {
        AppDatabaseHelper db = AppDatabaseHelper.getInstance(activity);
        // addLanguage returns false for a new id and true for one already stored, so the third
        // call, repeating id 1, reports the duplicate and adds no row.
        assertFalse(db.addLanguage("1", "Hindi"));
        assertFalse(db.addLanguage("2", "Tamil"));
        assertTrue("a language already stored is reported", db.addLanguage("1", "Hindi"));
        List<Language> languages = db.getLanguages();
        assertEquals(2, languages.size());
        // Two rows remain, in insertion order: Hindi at 0 and Tamil at 1.
        assertEquals("Tamil", languages.get(1).getName());

        db.saveMovieNotification("7", "First", "a.jpg", "one");
        db.saveMovieNotification("9", "Second", "b.jpg", "two");
        // Saving id 7 again after 9 still leaves two rows with 9 first, so a repeated id neither
        // adds a row nor moves its row ahead.
        db.saveMovieNotification("7", "First again", "a.jpg", "one");
        List<Section> movies = db.getMovieNotifications();
        assertEquals(2, movies.size());
        assertEquals("9", movies.get(0).getSectionId());
        assertEquals("Second", movies.get(0).getName());

        db.saveVideoNotification("v1", "Teaser", "t.jpg", "http://s/v1", "yt1", "desc", "7");
        Section video = db.getVideoNotification("v1");
        assertNotNull(video);
        assertEquals("7", video.getMovieId());
        assertEquals("yt1", video.getYoutubeId());
        db.deleteMovieNotification("9");
        assertEquals(1, db.getMovieNotifications().size());

        assertEquals(0, db.getMovieSeenCount("7"));
        // The later count replaces the earlier one: after 3 and then 4 the stored count is 4, not
        // 7.
        db.updateMovieSeenCount("7", 3);
        db.updateMovieSeenCount("7", 4);
        assertEquals(4, db.getMovieSeenCount("7"));
    }

    @Test
    public void closesEveryCursorItReads() {
        AppDatabaseHelper db = AppDatabaseHelper.getInstance(activity);
        // The database is opened before the baseline is taken, so that any close-guard errors from
        // opening it are already counted and only unclosed cursors from the reads below can raise
        // the number.
        db.getWritableDatabase();
        int open = ShadowCloseGuard.getErrors().size();
        db.addLanguage("1", "Hindi");
        db.addLanguage("1", "Hindi");
        db.getLanguages();
        db.addMovie("7");
        db.saveMovieNotification("7", "First", "a.jpg", "one");
        db.saveVideoNotification("v1", "Teaser", "t.jpg", "http://s/v1", "yt1", "desc", "7");
        db.getMovieNotifications();
        db.getVideoNotifications();
        db.getVideoNotification("v1");
        db.updateMovieSeenCount("7", 3);
        db.getMovieSeenCount("7");
        assertEquals("cursor windows left open", open, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void keepsNoDestroyedActivity() {
        // This activity is built separately from the one in setUp, so that it is the helper's
        // first context and the only one the test drops.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        AppDatabaseHelper.getInstance(screen.get()).getLanguages();
        WeakReference<Activity> destroyed = new WeakReference<>(screen.destroy().get());
        // Drops the controller's strong reference; after this, only the helper could keep the
        // activity reachable.
        screen = null;
        // A single gc call is not guaranteed to collect, so up to 20 are tried, stopping as soon
        // as the weak reference clears.
        for (int i = 0; i < 20 && destroyed.get() != null; i++) {
            System.gc();
        }
        assertNull("the destroyed activity is still held", destroyed.get());
    }
}
