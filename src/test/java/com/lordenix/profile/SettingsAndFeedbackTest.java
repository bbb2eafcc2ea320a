/*
 * Drives the settings and feedback screens as a signed-in user and checks what reaches the
 * ApiServer and PrefsStore. The notification row is toggled twice, the server and prefs being
 * checked after each. The other settings rows must start the right screens with their headers.
 * Feedback is sent through a helper that fills the form and presses send, first with one bad field
 * at a time, then complete.
 */
package com.lordenix.profile;

import static com.lordenix.global.AppTestSupport.freshServer;
import static com.lordenix.global.AppTestSupport.signIn;
import static com.lordenix.global.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lordenix.FeedBackActivity;
import com.lordenix.R;
import com.lordenix.SettingsActivity;
import com.lordenix.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.util.PrefsStore;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndFeedbackTest {

    private ApiServer server;
    private PrefsStore prefs;
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
        prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        // Every test runs as this user; the id is kept as a string for server lookups and stored
        // in prefs as an Integer.
        userId = signIn(server, "fb-ravi", "Ravi");
        prefs.setUserId(Integer.valueOf(userId));
    }

    @Test
    public void notificationRowSendsTheSwitchAndTheServerKeepsIt() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox box = activity.findViewById(R.id.checkBox1);
        assertTrue("on by default", box.isChecked());

        activity.findViewById(R.id.ll_notification).performClick();
        // The switch round-trips through the server, so the test waits for the box to clear
        // instead of asserting right after the click.
        waitFor(() -> !box.isChecked());
        // Server and prefs hold the status as the strings "0" and "1", not as booleans.
        assertEquals("0", server.notificationStatus(userId));
        assertEquals("0", prefs.getShowNotification());
        assertEquals("Disable", ((TextView) activity.findViewById(R.id.txt_notification)).getText().toString());

        // A second click turns it back on, showing the row toggles rather than only disabling.
        activity.findViewById(R.id.ll_notification).performClick();
        waitFor(box::isChecked);
        assertEquals("1", server.notificationStatus(userId));
        assertEquals("1", prefs.getShowNotification());
    }

    @Test
    public void rowsOpenFeedbackTermsAndPrivacy() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());
        activity.findViewById(R.id.ll_feedback).performClick();
        // getNextStartedActivity consumes the intent it returns, so each later call sees only the
        // screen started by the next click.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_terms).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        // Terms and privacy both go to WebViewActivity; only the header extra tells them apart.
        assertEquals("TERMS OF USE", terms.getStringExtra("header"));
        activity.findViewById(R.id.ll_privacy).performClick();
        assertEquals("PRIVACY POLICY", shadowOf(activity).getNextStartedActivity().getStringExtra("header"));
    }

    /**
     * Fills all three fields and presses send in one step; refusals appear as toasts at once, so
     * callers read the latest toast right after.
     */
    private static void fill(FeedBackActivity activity, String name, String email, String comment) {
        ((EditText) activity.findViewById(R.id.edt_namefeedback)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_emailfeedback)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_commentfeedback)).setText(comment);
        activity.findViewById(R.id.btn_sendfeedback).performClick();
    }

    @Test
    public void feedbackMissingAFieldOrWithABadEmailIsRefusedWithItsMessage() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // A name of a single space counts as missing; each call leaves exactly one field wrong, so
        // each message is tied to its own check.
        fill(activity, " ", "ravi@example.com", "Great trailers");
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        fill(activity, "Ravi", "", "Great trailers");
        assertEquals("Please enter your e-mail address", ShadowToast.getTextOfLatestToast());
        fill(activity, "Ravi", "ravi@example.com", "");
        assertEquals("Please enter your comment/s", ShadowToast.getTextOfLatestToast());
        // All fields are filled here, but an address with no dot after the @ still fails the
        // format check.
        fill(activity, "Ravi", "ravi@example", "Great trailers");
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server.
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void filledFeedbackReachesTheServerWithTheUser() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        fill(activity, "Ravi", "ravi@example.com", "More Marathi trailers, please");
        // Sending is asynchronous, so the test polls the server until the entry arrives.
        waitFor(() -> !server.feedback().isEmpty());
        Map<String, String> entry = server.feedback().get(0);
        // The user id comes from prefs, set in setUp, not from any field on this screen.
        assertEquals(userId, entry.get("userid"));
        assertEquals("Ravi", entry.get("name"));
        assertEquals("ravi@example.com", entry.get("email"));
        assertEquals("More Marathi trailers, please", entry.get("comment"));
        waitFor(() -> "Thank You for your valuable feedback.".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the comment field is expected to be emptied.
        assertFalse(((EditText) activity.findViewById(R.id.edt_commentfeedback)).getText().length() > 0);
    }
}
