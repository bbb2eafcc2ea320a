/*
 * Drives the profile edit activity under Robolectric against a fresh server, checking its region
 * pickers, name, gender, birth date and photo inputs, what a save sends to the server and what it
 * writes back to PrefsStore. Tests sign a user in on the server, copy the returned id and name
 * into PrefsStore, and then call open, which grants camera and storage before the activity is
 * built. Photos are fed in by registering a camera activity or a media content provider and
 * returning a result through receiveResult. The permission test builds the activity without the
 * grant to see the request and the closing.
 */
package com.lordenix.profile;

import static com.lordenix.global.AppTestSupport.freshServer;
import static com.lordenix.global.AppTestSupport.signIn;
import static com.lordenix.global.AppTestSupport.waitFor;
import static com.lordenix.profile.ProfileTestSupport.pickRegion;
import static com.lordenix.profile.ProfileTestSupport.regionRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.lordenix.EditProfileActivity;
import com.lordenix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import app.util.PrefsStore;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /**
     * Fresh for each test, so users signed in by one test are not there in the next.
     */
    private ApiServer server;
    private PrefsStore prefs;
    private Application app;

    @Before
    public void setUp() {
        server = freshServer();
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefsStore(app);
    }

    private EditProfileActivity open() {
        // Granted before building because setup runs create at once; without the grant the
        // activity asks for them and closes on a refusal, as
        // asksForCameraAndStorageAndClosesWhenRefused shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(EditProfileActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void savesTheChosenRegionDobGenderAndPhotoOnTheServerAndKeepsTheNames() throws Exception {
        String userId = signIn(server, "fb-asha", "Asha");
        prefs.setUserId(Integer.valueOf(userId));
        prefs.setFullName("Asha");
        prefs.setGender("female");
        prefs.setLongitude("72.87");
        EditProfileActivity activity = open();
        assertEquals("Asha", text(activity, R.id.ed_firstname));
        // The stored gender "female" is shown capitalised.
        assertEquals("Female", text(activity, R.id.ed_gender));

        activity.findViewById(R.id.ed_country).performClick();
        waitFor(() -> !regionRows().isEmpty());
        assertEquals(Arrays.asList("India", "United States"), regionRows());
        pickRegion("India");
        activity.findViewById(R.id.ed_state).performClick();
        waitFor(() -> regionRows().contains("Karnataka"));
        // The state list follows the country picked; typing "karna" in the search box filters it
        // without regard to case.
        assertEquals(Arrays.asList("Maharashtra", "Karnataka"), regionRows());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_search)).setText("karna");
        assertEquals(Arrays.asList("Karnataka"), regionRows());
        pickRegion("Karnataka");
        activity.findViewById(R.id.ed_city).performClick();
        waitFor(() -> regionRows().contains("Mysuru"));
        assertEquals(Arrays.asList("Bengaluru", "Mysuru"), regionRows());
        pickRegion("Mysuru");

        ((EditText) activity.findViewById(R.id.ed_firstname)).setText("Asha Rao");
        activity.findViewById(R.id.ed_gender).performClick();
        ((Spinner) activity.findViewById(R.id.spinner_gender)).setSelection(3);
        activity.findViewById(R.id.ed_birthdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May, and the server gets "17/5/1990" with
        // no zero padding; the trim allows for trailing spaces.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering an activity with an image-capture filter in the default category is what
        // lets the activity find a camera to start.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        activity.findViewById(R.id.txt_edit).performClick();
        // Item 1 of the photo dialog is the camera, item 0 the gallery.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The camera's result carries its picture as a Bitmap in the data extra.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, photo);

        activity.findViewById(R.id.btn_save).performClick();
        waitFor(activity::isFinishing);
        Map<String, String> user = server.user(userId);
        assertEquals("Asha Rao", user.get("name"));
        assertEquals("Others", user.get("gender"));
        assertEquals("17/5/1990", user.get("dob").trim());
        // The region fields hold the server's ids of the picked country, state and city, while
        // prefs keep their names.
        assertEquals("1", user.get("country"));
        assertEquals("2", user.get("state"));
        assertEquals("4", user.get("city"));
        // The longitude in prefs is sent unchanged even though nothing on the screen edits it.
        assertEquals("72.87", user.get("longitude"));
        assertNotNull("the photo reached the server", user.get("image"));
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha Rao", prefs.getFullName());
        assertEquals("Karnataka", prefs.getState());
        assertEquals("Mysuru", prefs.getCity());
        assertEquals("India", prefs.getCountry());
        assertEquals("4", prefs.getCityId());
        assertEquals(user.get("image"), prefs.getImage());
    }

    @Test
    public void refusesAStateBeforeACountryAnEmptyNameAndAnUnknownUser() throws Exception {
        // User 99 was never signed in on this server, so the save is refused.
        prefs.setUserId(99);
        EditProfileActivity activity = open();
        activity.findViewById(R.id.ed_state).performClick();
        // A state cannot be picked before a country, nor a city before a state; each tap only
        // toasts.
        assertEquals("Please select County", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ed_city).performClick();
        assertEquals("Please select state", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_save).performClick();
        // The name check runs before any request is sent.
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.ed_firstname)).setText("Nobody");
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A failed save leaves the activity open and writes nothing to prefs.
        assertEquals("", prefs.getFullName());
    }

    @Test
    public void asksForCameraAndStorageAndClosesWhenRefused() {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** A media store whose row for every picked image is missing. */
    public static class MediaWithoutTheRow extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A lookup with no selection gets one row with the picked id and a null file path; a
            // lookup with any selection finds no row.
            MatrixCursor picked = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            if (selection == null) {
                picked.addRow(new Object[] {uri.getLastPathSegment(), null});
            }
            return picked;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aGalleryPickTheMediaStoreCannotFindStillLetsTheProfileSave() throws Exception {
        String userId = signIn(server, "fb-ravi", "Ravi");
        prefs.setUserId(Integer.valueOf(userId));
        prefs.setFullName("Ravi");
        // Registered under the media store's authority, so queries on the picked image's uri reach
        // this provider.
        Robolectric.setupContentProvider(MediaWithoutTheRow.class, MediaStore.AUTHORITY);
        EditProfileActivity activity = open();
        activity.findViewById(R.id.txt_edit).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42");
        // Item 0 starts the gallery pick; the result hands back only a uri, whose row the provider
        // cannot supply in full.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));

        activity.findViewById(R.id.btn_save).performClick();
        // The save must still go through and close the screen even though no image file was found.
        waitFor(activity::isFinishing);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
    }
}
