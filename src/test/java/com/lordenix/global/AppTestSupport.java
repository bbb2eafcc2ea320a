/*
 * Helpers shared by the screen tests. freshServer gives each test an empty server and a rebuilt
 * database helper, and startLikeADevice gives the package a signature. post sends an action to the
 * web API in the app's request format; signIn uses it to log a user in and then asks the server
 * for the id it assigned. waitFor runs the main looper until a condition holds. The refresh
 * helpers fire a SwipeRefreshLayout's listener directly, then wait for the refresh to finish
 * through waitFor.
 */
package com.lordenix.global;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lordenix.firstkutservice.FirstKutAPIService;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.ApiUrls;
import app.ads.AppDatabaseHelper;
import app.model.ApiResponse;
import app.util.AppUtils;
import app.util.Base64Encoder;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.ApiServer;

/** What the screen tests share: a fresh install and server, a signed package, posting to the web API and waiting for its answers. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The server stand-in emptied, and the app's database helper made anew, as at a fresh install. */
    public static ApiServer freshServer() {
        // Cleared first, so the next getInstance builds a helper for the new test's context.
        AppDatabaseHelper.instance = null;
        ApiServer server = ApiServer.start();
        // start may return a server already running, so reset is what empties it of an earlier
        // test's records.
        server.reset();
        return server;
    }

    /** What a device gives the app and the host doesn't: a signed package. */
    public static void startLikeADevice() {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the signatures of the package's own info in the shadow package manager, which holds
        // none by default.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
    }

    /** Posts one action to the web API as the app does, and returns its answer. */
    public static ApiResponse post(String action, String topKey, JSONObject fields) throws Exception {
        // Adds the app's package to the fields before they are wrapped, so it travels inside the
        // encoded body.
        fields.put("package", AppUtils.packageName);
        // The fields are nested under topKey, the JSON is Base64-encoded, and the result is
        // URL-encoded as UTF-8; the server receives this text as the plain body.
        String body = URLEncoder.encode(Base64Encoder.encodeBase64(new JSONObject().put(topKey, fields).toString()), "UTF-8");
        FirstKutAPIService service = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(FirstKutAPIService.class);
        // Runs synchronously on the calling thread; Retrofit gives a null body for an unsuccessful
        // status.
        return service.getSections1(action, RequestBody.create(MediaType.parse("text/plain"), body)).execute().body();
    }

    /** Signs a user in on the server, as the login screen does, and returns the id it gave. */
    public static String signIn(ApiServer server, String socialId, String name) throws Exception {
        post("getuserssocialinfo", "getusers", new JSONObject().put("id", socialId).put("name", name).put("type", "fb").put("action", "login"));
        // The login response is not read; the id is taken from the server's own record for the
        // social id.
        return server.userIdBySocialId(socialId);
    }

    /**
     * A pull to refresh: the layout shows its spinner and calls the screen's refresh listener, which it
     * does at the end of the spinner's move, an animation the host doesn't run.
     */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // The listener is private, so it is read by reflection; a rename of mListener in the
        // library would make this throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting the refresh state from code does not call the listener, so after showing the
        // spinner the listener is invoked by hand.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Pulls to refresh while the server fails that action once; the pull after it must reload the list. */
    public static void refreshAfterAFailure(ApiServer server, SwipeRefreshLayout swipe, RecyclerView list, String action) throws Exception {
        server.failNext(action, 500);
        pullToRefresh(swipe);
        // Waits until the layout is enabled and no longer refreshing, the point at which a second
        // pull is accepted.
        waitFor("the failed refresh ends", () -> swipe.isEnabled() && !swipe.isRefreshing());
        pullToRefresh(swipe);
        // The second pull must both end the spinner and fill the list, proving that the failure
        // did not block later reloads.
        waitFor("a second pull reloads", () -> list.getAdapter().getItemCount() > 0 && swipe.isEnabled() && !swipe.isRefreshing());
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor("timed out", condition);
    }

    /** Runs the main looper, its clock going on, until the condition holds, for at most 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A wall-clock limit of 20000 ms, counted from the first call, not from looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before the deadline, so one that already holds returns at
            // once, after only the final idle.
            assertTrue(what, System.currentTimeMillis() < end);
            // Each turn moves the looper's clock by 50 ms and runs what came due, so delayed posts
            // and timers fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real 20 ms pause gives work on other threads, such as network calls, time to
                // post its results to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure and keeps the cause.
                throw new AssertionError(e);
            }
        }
        // Runs whatever the last step posted, so views reflect the state the condition saw.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
