/*
 * Robolectric tests for SocialLoginActivity: Facebook and Google sign-in results are fed back
 * through receiveResult, then the server's user record and PrefsStore are checked, and the date of
 * birth and gender dialog, intro pager, terms link and location prompts are driven. setUp resets
 * static Play services state, takes a server from freshServer and builds a login screen with its
 * start-up permission request cleared, so each test begins with an empty started-activity queue.
 * nextStarted and waitForAboutDialog poll because the screen reacts only after its server calls
 * return.
 */
package com.lordenix.login;

import static com.lordenix.global.AppTestSupport.freshServer;
import static com.lordenix.global.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.wrappers.Wrappers;
import com.lordenix.MainActivity;
import com.lordenix.R;
import com.lordenix.SocialLoginActivity;
import com.lordenix.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;

import api.ApiUrls;
import app.util.PrefsStore;
import server.ApiServer;

/** Social login through the Facebook and Google sign-in stand-ins to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    /** The account in stubs/com/facebook/account.json. */
    private static final String FACEBOOK_ID = "1029384756";

    private ApiServer server;
    /**
     * Reassigned by tests that need the screen built after changing prefs, permissions or location
     * settings; the helpers always use the current one.
     */
    private SocialLoginActivity login;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        // each test's Application is a new process to Play services: drop the package manager it
        // kept from an earlier test's, and the manifest version tag it read through it
        Field wrappers = Wrappers.class.getDeclaredField("zza");
        Field packageManager = Wrappers.class.getDeclaredField("zzb");
        Field versionRead = Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb");
        wrappers.setAccessible(true);
        packageManager.setAccessible(true);
        versionRead.setAccessible(true);
        // zza is static, hence get(null); zzb on that instance is set to null and zzah's static
        // zzb flag to false, so both are read again for this test's Application.
        packageManager.set(wrappers.get(null), null);
        versionRead.set(null, false);
        server = freshServer();
        login = Robolectric.buildActivity(SocialLoginActivity.class).setup().get();
        shadowOf(login).clearNextStartedActivities(); // the location permission request
        prefs = new PrefsStore(login);
    }

    private Intent nextStarted() throws InterruptedException {
        // Peeks first so waitFor never consumes an Intent; only once one is queued is it taken, so
        // each call returns the next screen in order.
        waitFor("a screen is started", () -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Taps Facebook and hands the stand-in sign-in screen's result back, as the device does. */
    private void signInWithFacebook() {
        login.findViewById(R.id.appComImgBtn_fb_login).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // The sign-in Intent is turned into a created FacebookActivity whose result code and
        // intent are then handed back to the login screen.
        Activity facebook = Robolectric.buildActivity(FacebookActivity.class, signIn).create().get();
        shadowOf(login).receiveResult(signIn, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
    }

    private Dialog waitForAboutDialog() throws InterruptedException {
        // Both checks are needed: the latest dialog may be another one that has no btn_ok.
        waitFor("the date of birth and gender dialog shows", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void facebookLoginCreatesTheUserAsksDobAndGenderOnceAndOpensMain() throws Exception {
        signInWithFacebook();
        Dialog about = waitForAboutDialog();

        // The server keys users by social id; FACEBOOK_ID is the id of the account file named
        // above.
        String userId = server.userIdBySocialId(FACEBOOK_ID);
        Map<String, String> user = server.user(userId);
        assertEquals("fb", user.get("type"));
        assertEquals("Asha Verma", user.get("name"));
        assertEquals(Integer.valueOf(userId), prefs.getUserId());
        assertEquals("Asha Verma", prefs.getFullName());
        assertEquals("asha.verma@example.com", prefs.getEmail());

        Button ok = about.findViewById(R.id.btn_ok);
        // OK stays disabled until both date of birth and gender are chosen; after the date alone
        // it is still off.
        assertFalse(ok.isEnabled());
        about.findViewById(R.id.edt_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: updateDate(1990, 4, 12) is 12 May, which the server
        // stores as 1990/05/12.
        picker.updateDate(1990, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(ok.isEnabled());
        ((Spinner) about.findViewById(R.id.spinner_gender)).setSelection(2);
        waitFor("OK is enabled once both are chosen", ok::isEnabled);
        ok.performClick();

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("FEMALE", server.user(userId).get("gender"));
        assertEquals("1990/05/12", server.user(userId).get("dob"));
        // The social id is saved as the entry id once the dialog completes.
        assertEquals(FACEBOOK_ID, prefs.getEntryId());

        // signing in again: the server has both now, so MainActivity opens at once
        login = Robolectric.buildActivity(SocialLoginActivity.class).setup().get();
        shadowOf(login).clearNextStartedActivities();
        signInWithFacebook();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(userId, server.userIdBySocialId(FACEBOOK_ID));
        // On the second login gender comes back from the server into prefs.
        assertEquals("FEMALE", prefs.getGender());
    }

    @Test
    public void googleSignInHandsBackAnAccountAndLogsInAsGplus() throws Exception {
        login.findViewById(R.id.appComImgBtn_google_login).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());

        // The account is built with the library's zaa factory and returned under the extra key
        // googleSignInAccount, which the login screen reads.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-77", null, "ravi@example.com", "Ravi Kumar",
                "Ravi", "Kumar", null, 0L, "g-77", new HashSet<>());
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        waitForAboutDialog();

        Map<String, String> user = server.user(server.userIdBySocialId("g-77"));
        assertEquals("gplus", user.get("type"));
        assertEquals("ravi@example.com", user.get("email"));
        assertEquals("gplus", prefs.getUserType());
        assertEquals("Ravi Kumar", prefs.getFullName());
    }

    @Test
    public void googleSignInWithoutAnAccountLogsNobodyIn() throws Exception {
        login.findViewById(R.id.appComImgBtn_google_login).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // RESULT_OK with no account extra; after two seconds of looper time nothing may be started
        // or showing.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void introPagesTurnAndTermsAndCloseOpenTheirScreens() throws Exception {
        ViewPager pager = login.findViewById(R.id.helper_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Ten seconds of main-looper time lets the intro pager advance on its own, ending on page
        // 1 of the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pager.getCurrentItem());

        // The terms URL is read from prefs, so it must be set before the tap.
        prefs.setTerms(ApiUrls.BASE_URL + "pages/terms.html");
        login.findViewById(R.id.rel_terms_service_social).performClick();
        Intent terms = nextStarted();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("TERMS OF USE", terms.getStringExtra("header"));

        // Closing the intro opens MainActivity without signing in.
        login.findViewById(R.id.img_close_helper).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void locationAllowedWithNetworkLocationOffAsksToOpenTheLocationSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Rebuilt after the permission is granted and the network provider turned off, so start-up
        // finds location allowed but unavailable and shows the settings prompt.
        login = Robolectric.buildActivity(SocialLoginActivity.class).setup().get();

        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the started Intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void loginSendsTheLastKnownLocationEvenWithAFullNameStored() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // A stored full name must not stop the screen from sending the location with the login.
        prefs.setFullName("Asha Verma");
        login = Robolectric.buildActivity(SocialLoginActivity.class).setup().get();
        shadowOf(login).clearNextStartedActivities();

        signInWithFacebook();
        waitForAboutDialog();
        Map<String, String> user = server.user(server.userIdBySocialId(FACEBOOK_ID));
        // The coordinates reach the server as the strings given.
        assertEquals("77.59", user.get("longitude"));
        assertEquals("12.97", user.get("latitude"));
    }
}
