package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ads.AppDatabaseHelper;
import app.model.Language;
import app.model.Section;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    private Activity activity;

    @Before
    public void setUp() {
        AppDatabaseHelper.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void storesLanguagesOnceAndNotificationRowsNewestFirst() {
        AppDatabaseHelper db = AppDatabaseHelper.getInstance(activity);
        assertFalse(db.addLanguage("1", "Hindi"));
        assertFalse(db.addLanguage("2", "Tamil"));
        assertTrue("a language already stored is reported", db.addLanguage("1", "Hindi"));
        List<Language> languages = db.getLanguages();
        assertEquals(2, languages.size());
        assertEquals("Tamil", languages.get(1).getName());

        db.saveMovieNotification("7", "First", "a.jpg", "one");
        db.saveMovieNotification("9", "Second", "b.jpg", "two");
        db.saveMovieNotification("7", "First again", "a.jpg", "one");
        List<Section> movies = db.getMovieNotifications();
        assertEquals(2, movies.size());
        assertEquals("9", movies.get(0).getSectionId());
        assertEquals("Second", movies.get(0).getName());

        db.saveVideoNotification("v1", "Teaser", "t.jpg", "http://s/v1", "yt1", "desc", "7");
        Section video = db.getVideoNotification("v1");
        assertNotNull(video);
        assertEquals("7", video.getSubtitle());
        assertEquals("yt1", video.getYoutubeId());
        db.deleteMovieNotification("9");
        assertEquals(1, db.getMovieNotifications().size());

        assertEquals(0, db.getMovieSeenCount("7"));
        db.updateMovieSeenCount("7", 3);
        db.updateMovieSeenCount("7", 4);
        assertEquals(4, db.getMovieSeenCount("7"));
    }
}
