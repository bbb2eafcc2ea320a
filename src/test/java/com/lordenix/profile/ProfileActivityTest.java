/*
 * Checks that the profile screen, opened by a plain intent, fills itself from PrefsStore and sends
 * an edited name to the ApiServer. The country and location come from prefs and are never typed.
 * The test seeds prefs with a user created on the server, then builds the activity. It checks the
 * date picker, edits the first name and presses update. Finally it reads the server's record,
 * prefs and the header.
 */
package com.lordenix.profile;

import static com.lordenix.global.AppTestSupport.freshServer;
import static com.lordenix.global.AppTestSupport.signIn;
import static com.lordenix.global.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lordenix.ProfileActivity;
import com.lordenix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.util.PrefsStore;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private ApiServer server;
    private PrefsStore prefs;

    @Before
    public void setUp() {
        server = freshServer();
        prefs = new PrefsStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensByIntentAndUpdatesTheStoredUserWithTheStoredLongitude() throws Exception {
        // signIn creates the user on the server and returns its id as a decimal string; prefs
        // needs it as an Integer, so Integer.valueOf throws if the id is not numeric.
        String userId = signIn(server, "fb-meera", "Meera");
        prefs.setUserId(Integer.valueOf(userId));
        prefs.setUserType("fb");
        prefs.setFullName("Meera");
        prefs.setEmail("meera@example.com");
        prefs.setCountry("United States");
        // The screen shows the country name, but the update sends this id, which is why the
        // server's country field is expected to be "2" and not the name.
        prefs.setCountryId("2");
        prefs.setLongitude("-122.42");
        prefs.setLatitude("37.77");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        assertEquals("Meera", ((TextView) activity.findViewById(R.id.txt_userName)).getText().toString());
        assertEquals("meera@example.com", ((TextView) activity.findViewById(R.id.txt_email)).getText().toString());
        assertEquals("United States", ((EditText) activity.findViewById(R.id.ed_country)).getText().toString());

        // Only the dialog's type is checked; it is dismissed without picking, so the update below
        // runs with no birth date chosen.
        activity.findViewById(R.id.ed_birthdate).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) activity.findViewById(R.id.ed_firstname)).setText("Meera Iyer");
        activity.findViewById(R.id.btn_update_profile).performClick();
        // The update completes asynchronously, so waitFor polls until the success toast is the
        // latest one.
        waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> user = server.user(userId);
        assertEquals("Meera Iyer", user.get("name"));
        assertEquals("2", user.get("country"));
        // Longitude and latitude are never entered on this screen; the server receives the exact
        // strings held in prefs.
        assertEquals("-122.42", user.get("longitude"));
        assertEquals("37.77", user.get("latitude"));
        assertEquals("Meera Iyer", prefs.getFullName());
        assertEquals("Meera Iyer", ((TextView) activity.findViewById(R.id.txt_userName)).getText().toString());
    }
}
