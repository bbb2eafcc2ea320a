/*
 * Covers the app's start: the splash and where it routes, the offline retry, deep links and the
 * web page screen. Each test gets a fresh ApiServer and a device-like start. Two static helpers
 * are shared with other tests: nextStarted waits for and takes the next screen an activity starts,
 * and setOnline switches the emulated network. Deep-link tests chain the screens by hand, building
 * each next activity from the intent the previous one started.
 */
package com.lordenix.start;

import static com.lordenix.global.AppTestSupport.freshServer;
import static com.lordenix.global.AppTestSupport.startLikeADevice;
import static com.lordenix.global.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordenix.DeepLinking;
import com.lordenix.MainActivity;
import com.lordenix.MovieWebDetailActivity;
import com.lordenix.R;
import com.lordenix.SocialLoginActivity;
import com.lordenix.SplashScreenActivity;
import com.lordenix.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import api.ApiUrls;
import app.ads.AppDatabaseHelper;
import app.model.Language;
import app.model.Tab;
import app.util.AppUtils;
import app.util.PrefsStore;
import server.ApiServer;

/** The start: splash, its routes, the offline retry, deep links and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ApiServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        app = RuntimeEnvironment.getApplication();
        startLikeADevice();
    }

    /**
     * Polls with peek, which leaves the intent queued, then takes it with get, so a second call
     * waits for the following screen.
     */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor("a screen is started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Mobile and Wi-Fi are set to the same state, so code checking either network sees the change;
     * the info is always available and only its state differs.
     */
    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true,
                    online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void splashLoadsPreferencesStoresThemAndOpensMain() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The start is asynchronous, so nextStarted polls until Main is started; the splash also
        // finishes itself.
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PrefsStore prefs = new PrefsStore(app);
        // The model kept in prefs must equal the device_name the server recorded, so the splash
        // both sends and stores it.
        assertEquals(server.user("device:").get("device_name"), prefs.getModel());
        assertTrue(prefs.getAbout().endsWith("pages/about"));
        assertTrue(prefs.getTerms().endsWith("pages/terms"));
        assertTrue(prefs.getPrivacyPolicy().endsWith("pages/privacy"));
        // Tabs are kept as a JSON array under TABS_KEY; the "[]" default makes a missing key an
        // empty list, which would fail get(1) below.
        List<Tab> tabs = new Gson().fromJson(prefs.getValue(PrefsStore.TABS_KEY, "[]"), new TypeToken<List<Tab>>() { }.getType());
        // Tab names are stored URL-encoded and decoded for display.
        assertEquals("In Theaters", AppUtils.decodeUrl(tabs.get(1).getName()));
        AppDatabaseHelper db = new AppDatabaseHelper(app);
        // Languages may be written after the splash moves on, so the test polls for four rows,
        // then checks they keep the server's order.
        waitFor("languages stored", () -> db.getLanguages().size() == 4);
        List<String> names = new ArrayList<>();
        for (Language language : db.getLanguages()) {
            names.add(language.getName());
        }
        assertEquals("[English, Hindi, Spanish, French]", names.toString());
        // On first run every language id is selected, joined with commas including a trailing one.
        waitFor("first-run language ids kept", () -> "1,2,3,4,".equals(prefs.getLanguageId()));
    }

    @Test
    public void splashOpensSocialLoginWhenTheOpenCountReachesLoginRepeat() throws Exception {
        // With the repeat at 2, the first open goes to Main and the second, reaching the count, to
        // the login screen.
        server.setLoginRepeat("2");
        Activity first = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        Activity second = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(SocialLoginActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        // Reaching the repeat resets the stored count to -1, not 0.
        assertEquals("the counter starts again", -1, new PrefsStore(app).getAppOpenTimes());
    }

    @Test
    public void splashOfflineShowsNoInternetAndTryAgainRetries() throws Exception {
        setOnline(false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View noInternet = splash.findViewById(R.id.linear_no_internet);
        // The layout appears after the connectivity check, so the test polls for it.
        waitFor("no-internet layout shown", () -> noInternet.getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.btn_try_again).performClick();
        // Try again while still offline keeps the layout and starts nothing.
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);

        setOnline(true);
        splash.findViewById(R.id.btn_try_again).performClick();
        // Once online, try again hides the layout at once and the start continues to Main.
        assertEquals(View.GONE, noInternet.getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void movieLinkReachesTheMovieScreenThroughSplashAndMain() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://links.trailerapp.example/movie/some-title-12"));
        // The package manager must route this link to DeepLinking, as the manifest's filter would
        // on a device.
        assertEquals(DeepLinking.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Activity deepLinking = Robolectric.buildActivity(DeepLinking.class, link).setup().get();
        Intent toSplash = nextStarted(deepLinking);
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());
        // DeepLinking only passes the link on to the splash, tagged with its slug type.
        assertEquals("movie", toSplash.getStringExtra("slugtype"));

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, toSplash).setup().get();
        Intent toMain = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The movie id is the slug's last hyphen-separated part: "some-title-12" gives "12".
        assertTrue(toMain.getBooleanExtra("fromSlug", false));
        assertEquals("movie", toMain.getStringExtra("slugtype"));
        assertEquals("12", toMain.getStringExtra("movie_id"));

        // Main opens the movie screen itself from those extras.
        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent toMovie = nextStarted(main);
        assertEquals(MovieWebDetailActivity.class.getName(), toMovie.getComponent().getClassName());
        assertEquals("12", toMovie.getStringExtra("movie_id"));
    }

    @Test
    public void webViewLoadsTheStoredPageAndRetriesOffline() throws Exception {
        // The page URL comes from prefs; the intent only sets the toolbar header.
        String terms = ApiUrls.BASE_URL + "pages/terms";
        new PrefsStore(app).setTerms(terms);
        setOnline(false);
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("header", "TERMS OF USE");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("TERMS OF USE", ((TextView) web.findViewById(R.id.txtToolbarTitle)).getText().toString());
        // Offline at creation, the page is not loaded and the no-internet layout shows.
        assertEquals(View.VISIBLE, web.findViewById(R.id.rel_nointernet).getVisibility());

        setOnline(true);
        web.findViewById(R.id.btn_tryagain).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.rel_nointernet).getVisibility());
        // The retry loads exactly the stored URL.
        assertEquals(terms, shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void rootLinkWithAQueryAndASlugWithAPercentSignOpenTheSplash() throws Exception {
        Intent root = new Intent(Intent.ACTION_VIEW, Uri.parse("http://links.trailerapp.example/?utm_source=mail"));
        Activity rootLinking = Robolectric.buildActivity(DeepLinking.class, root).setup().get();
        // A root link with only a query has no slug, so it goes straight to the splash and
        // DeepLinking finishes.
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(rootLinking).getComponent().getClassName());
        assertTrue(rootLinking.isFinishing());

        Intent percent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://links.trailerapp.example/movie/100%25-love-7"));
        Activity percentLinking = Robolectric.buildActivity(DeepLinking.class, percent).setup().get();
        Intent toSplash = nextStarted(percentLinking);
        // The path is percent-decoded, "%25" becoming "%"; the slug extra joins the type and the
        // last segment with nothing between, and the movie id is the part after the last hyphen.
        assertEquals("movie100%-love-7", toSplash.getStringExtra("slug"));
        assertEquals("7", toSplash.getStringExtra("movie_id"));
    }
}
