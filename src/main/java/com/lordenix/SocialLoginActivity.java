/*
 * Runs the sign-in screen: the user signs in with Facebook or Google, each provider's profile
 * values land in this activity's fields, and loginToServer posts them as a Base64, URL-encoded
 * JSON payload. On a success status the values and the server's reply go to PrefsStore. If the
 * server still lacks gender or date of birth, showDobDialog collects them and updateProfile sends
 * them before MainActivity opens. Both providers return through onActivityResult, which routes
 * request code 7 to Google and every other code to the Facebook CallbackManager. Notification or
 * slug extras read in onCreate are forwarded to MainActivity on every exit path, and a cached
 * network location, when there is one, is saved to prefs and added to the login payload.
 */
package com.lordenix;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.model.ApiResponse;
import app.model.HomeData;

import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.CleverTapTracker;
import app.util.PrefsStore;

import com.clevertap.android.sdk.SyncListener;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.squareup.picasso.Picasso;
import com.lordenix.control.AutoScrollViewPager;
import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

import base.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.adapter.SocialLoginPagerAdapter;
import app.adapter.StringSpinnerAdapter;

import api.ApiUrls;

/**
 * enableAutoManage in buildGoogleApiClient needs the Google connection callbacks, and SyncListener
 * is also implemented. All their methods here are empty, so connection state is checked directly
 * with isConnected where it matters.
 */
public class SocialLoginActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,SyncListener {
    private AppCompatImageButton fbLoginButton, googleLoginButton;
    private ImageView closeButton, backgroundImage;
    private CircleIndicator pageIndicator;
    private AutoScrollViewPager slideViewPager;
    private PrefsStore prefs;
    private RelativeLayout termsLayout;
    private ProgressDialog loadingDialog;

    // Facebook
    private LoginManager loginManager;
    private AccessTokenTracker accessTokenTracker;
    private CallbackManager callbackManager;

    // Google
    private GoogleApiClient googleApiClient;
    /**
     * Stays null until initViews runs from onCreate; onResume and both login flows call it, so
     * they depend on onCreate having completed first.
     */
    private CleverTapTracker cleverTapTracker = null;

    /**
     * The profile fields below start empty and are never reset. Each login path overwrites only
     * the values its provider returns, so a value from an earlier attempt on this screen can carry
     * into the next payload.
     */
    private String email = "";
    private String userId = "";
    private String lastName = "";
    private String firstName = "";
    private String profilePicUrl = "";
    /**
     * Package-private, like birthday and selectedGenderIndex, so DobDateSetListener can read and
     * write it; showDobDialog and its OK button also use these activity fields rather than the
     * dialog's views.
     */
    String gender = "";
    String birthday = "";
    private String ageMin = "";
    private String fullName = "";
    /**
     * Spinner position in the birthday dialog; 0 is the "Select Gender" placeholder, and 1 to 3
     * are MALE, FEMALE and OTHER.
     */
    int selectedGenderIndex = 0;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int locationPermissionRequestCode = 2;

    /**
     * Set when the user leaves for the location settings screen from showGpsDialog, so that
     * onResume calls requestLocation again. Nothing in this class clears it, so every later resume
     * repeats the attempt.
     */
    private boolean locationSettingsPending = false;
    /**
     * Deep-link context from the launching intent, read in onCreate, where at most one of fromNoty
     * and fromSlug is set. The same extras are put back on the MainActivity intent on skip, on
     * login and on profile update.
     */
    private boolean fromNoty = false;
    private String notyType = "";
    private String notyId = "";
    private String notyName = "";
    private boolean fromSlug = false;
    private String slugType = "";
    private String slug = "";


    /**
     * Both slides use the same text; the array length also sets the pager's offscreen page limit
     * in initViews.
     */
    String[] offerTexts = {"To get customized offers from Producers and Theaters.",
            "To get customized offers from Producers and Theaters."};

    /**
     * Wires the four buttons. It runs from initViews after prefs and googleApiClient exist, and
     * the handlers use both at click time.
     */
    private void setupClickListeners() {
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String terms = prefs.getTerms();
                // Opens the terms screen only when prefs already hold a non-empty terms text; the
                // intent carries just the header, not the text.
                if (terms != null && !terms.equals("")) {
                    MyApplication.getInstance(getApplicationContext()).trackEvent(AppUtils.SOCIAL_LOGIN_ACTIVITY_NAME, "action-click", "About click");
                    Intent termsIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                    Bundle args = new Bundle();
                    args.putString("header", "TERMS OF USE");
                    termsIntent.putExtras(args);
                    startActivity(termsIntent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance(getApplicationContext()).trackEvent(AppUtils.SOCIAL_LOGIN_ACTIVITY_NAME, "action-click", "skip social login");
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (fromNoty) {
                    AppUtils.logMessage("SocialLogin_", fromNoty + " FCM ");
                    mainIntent.putExtra("fromNoty", fromNoty);
                    mainIntent.putExtra("id", notyId);
                    mainIntent.putExtra("type", notyType);
                    mainIntent.putExtra("name", notyName);
                } else if (fromSlug) {
                    AppUtils.logMessage("SocialLogin_", fromSlug + " SLUG ");
                    mainIntent.putExtra("fromSlug", fromSlug);
                    mainIntent.putExtra("slugtype", slugType);
                    mainIntent.putExtra("slug", slug);
                }
                // finish removes this screen before MainActivity starts, so Back from MainActivity
                // does not return to it.
                finish();
                startActivity(mainIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        fbLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFacebookLogin();
            }
        });
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out first, when already connected, makes the sign-in intent ask for an
                // account again instead of reusing the previous one. Without a network only a
                // toast appears.
                if(AppUtils.isNetworkConnected(getApplicationContext())) {
                    if (googleApiClient != null && googleApiClient.isConnected()) {
                        Auth.GoogleSignInApi.signOut(googleApiClient);
                    }
                    startGoogleSignIn();
                }else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void requestLocation() {
        // Needs only coarse permission and uses only the network provider; GPS is never queried
        // here. When the permission is missing nothing happens, because checkLocationPermission
        // and onRequestPermissionsResult request it and call back in.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Uses the cached last known fix without asking for a new one, so it can be null
                // on a device that has not located recently.
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    AppUtils.logMessage("SplashScreenActivity_IN", latitude + " == " + longitude);
                    // Stored as text, e.g. 12.97 becomes "12.97"; loginToServer sends these only
                    // when they are non-empty.
                    prefs.setLatitude("" + latitude);
                    prefs.setLongitude("" + longitude);
                } else {
                    // With no cached fix the zero values are only logged; prefs keep whatever they
                    // held before.
                    double latitude = 0.0;
                    double longitude = 0.0;
                    AppUtils.logMessage("SplashScreenActivity_recur", latitude + " == " + longitude);
                }
            } else {
                // The network provider is switched off, so the user is asked to open location
                // settings; onResume retries afterwards.
                showGpsDialog();
            }
        } else {
            AppUtils.logMessage("SplashScreenActivity_", "getLatlong");
        }
    }

    private void startGoogleSignIn() {
        MyApplication.getInstance(getApplicationContext()).trackEvent(AppUtils.SOCIAL_LOGIN_ACTIVITY_NAME, "action-click", "SocialLogin with Gplus");
        // Request code 7 is the one onActivityResult treats as a Google sign-in; any other code
        // goes to the Facebook flow.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, 7);
    }

    /**
     * Called from onActivityResult with the loading dialog already showing. It first reads gender,
     * birthday and minimum age from the Plus profile when the client is connected, then takes
     * email, names, photo, id and display name from the account. Only a successful result reaches
     * loginToServer; a failed result dismisses the dialog and stops.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (googleApiClient.isConnected()) {
            try {
                Person person = Plus.PeopleApi.getCurrentPerson(googleApiClient);  //for gender and dob
                if (person != null) {
                    if (person.hasAgeRange() == true) {
                        person.getAgeRange();
                    }
                    if (person.hasGender() == true) {
                        // Plus gender codes 0, 1 and 2 map to the upper-case labels the birthday
                        // dialog's spinner uses; any other code leaves gender as it was.
                        if (person.getGender() == 0) {
                            gender = "MALE";
                        } else if (person.getGender() == 1) {
                            gender = "FEMALE";
                        } else if (person.getGender() == 2) {
                            gender = "OTHER";
                        }
                    }
                    if (person.hasBirthday() == true) {
                        // Kept in the form the Plus profile returns, not the year/month/day form
                        // the date picker writes.
                        birthday = person.getBirthday();

                    }
                    if (person.hasAgeRange() == true) {
                        ageMin = person.getAgeRange().getMin() + "";
                    }
                    AppUtils.logMessage("Person_getGender", gender + " -- ");
                    cleverTapTracker.pushGooglePlusPerson(person);
                    cleverTapTracker.pushEvent("User Login from google+ account");
                } else {
                    AppUtils.logMessage("Person_", "else");
                }
            } catch (Exception e) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                e.printStackTrace();
                AppUtils.logMessage("Person_exception ", e.getMessage() + "  ===");
            }
            AppUtils.logMessage("google", "handleSignInResult:" + result.isSuccess());
        } else {
            // Without a connection the Plus step is skipped entirely, so gender, birthday and
            // minimum age keep their earlier values.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // Each account value replaces its field only when non-null and non-empty; otherwise
            // the previous value stays.
            if (acct.getEmail() != null && !acct.getEmail().equals("")) {
                email = acct.getEmail();
            }
            if (acct.getFamilyName() != null && !acct.getFamilyName().equals("")) {
                lastName = acct.getFamilyName();
            }
            if (acct.getGivenName() != null && !acct.getGivenName().equals("")) {
                firstName = acct.getGivenName();
            }
            if (acct.getPhotoUrl() != null && !acct.getPhotoUrl().equals("")) {
                // getPhotoUrl returns a Uri, which string concatenation turns into text.
                profilePicUrl = acct.getPhotoUrl() + "";
            }
            if (acct.getId() != null && !acct.getId().equals("")) {
                userId = acct.getId();
            }
            if (acct.getDisplayName() != null && !acct.getDisplayName().equals("")) {
                fullName = acct.getDisplayName();
                // The display name is written to prefs at once, before the server has accepted the
                // login.
                prefs.setFullName(acct.getDisplayName());
            }
            // "gplus" is the type sent to the server and, on success, stored as the user type.
            loginToServer(userId, lastName, firstName, email, profilePicUrl, "gplus", birthday, ageMin, gender, fullName);
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            AppUtils.logMessage("SocialLogin ", result.getStatus().getStatusMessage());
        }
    }

    private void initViews() {
        // One loading dialog serves both providers and loginToServer. It is not cancelable, so
        // every failure path has to dismiss it.
        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        loadingDialog.setMessage("Please wait...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);

        // prefs must exist before checkLocationPermission runs at the end, because requestLocation
        // may write coordinates into it straight away.
        prefs = new PrefsStore(getApplicationContext());

        fbLoginButton = findViewById(R.id.appComImgBtn_fb_login);
        googleLoginButton = findViewById(R.id.appComImgBtn_google_login);

        closeButton = findViewById(R.id.img_close_helper);
        pageIndicator = findViewById(R.id.circleIndicator);
        slideViewPager = findViewById(R.id.helper_viewPager);

        backgroundImage = findViewById(R.id.imgLoginBg);
        // The background is decoded at 600 by 900 pixels instead of the drawable's full size.
        Picasso.get().load(R.drawable.login_bg_min).resize(600, 900).into(backgroundImage);

        termsLayout = findViewById(R.id.rel_terms_service_social);

        slideViewPager.setAdapter(new SocialLoginPagerAdapter(getApplicationContext(), offerTexts));
        // Advances a slide every 10000 ms, that is every 10 seconds.
        slideViewPager.setInterval(10000);
        slideViewPager.startAutoScroll();
        slideViewPager.setOffscreenPageLimit(offerTexts.length);
        // Bound after the adapter is set, since the indicator takes its page count from the
        // pager's adapter.
        pageIndicator.setViewPager(slideViewPager);

        cleverTapTracker = new CleverTapTracker(getApplicationContext());

        buildGoogleApiClient();
        setupClickListeners();

        //User Permissions for Android 6.0 or Higher
        checkLocationPermission();

    }

    private void checkLocationPermission() {
        // Below Android 6.0 the permission is granted at install time, so the location is read
        // directly. From 6.0 on, a missing grant is requested and the reading waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(SocialLoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, locationPermissionRequestCode);
            } else {
                requestLocation();
            }
        } else {
            requestLocation();
            AppUtils.logMessage("google_client", "google_client_initialized");
        }
    }

    /**
     * Starts a fresh Facebook login on each tap. It stops any earlier token tracker, makes a new
     * CallbackManager for onActivityResult to feed, launches the login screen and registers the
     * result callback. Registering after the launch still works because the result only arrives
     * later, through onActivityResult on the main thread.
     */
    private void startFacebookLogin() {
        AppUtils.logMessage("setupFacebookStuff == ", "called");
        MyApplication.getInstance(getApplicationContext()).trackEvent(AppUtils.SOCIAL_LOGIN_ACTIVITY_NAME, "action-click", "SocialLogin with facebook");

        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newAccessToken) {
                AppUtils.logMessage("setupFacebookStuff -- ", "old token == " + oldAccessToken + "   new token == " + newAccessToken);
            }
        };
        loginManager = LoginManager.getInstance();
        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker.startTracking();
        // The Graph request returns gender and birthday only if the user grants user_gender and
        // user_birthday here.
        loginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_gender", "user_birthday"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AppUtils.logMessage("facebooklogin", "fb login successful" + loginResult.getAccessToken());
                AppUtils.logMessage("fb_onSuccess", "--------" + loginResult.getAccessToken());
                AppUtils.logMessage("fb_Permision", "--------" + loginResult.getRecentlyGrantedPermissions());
                // On success a Graph "me" request fetches the fields listed below. Its callback
                // runs asynchronously, and that callback is what finally calls loginToServer.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject json_object, GraphResponse response) {
                                try {
                                    // Any exception in this block, such as a JSONException from
                                    // the reads below, dismisses the loading dialog and skips
                                    // loginToServer.
                                    cleverTapTracker.pushProfile(response.getJSONObject());
                                    cleverTapTracker.pushEvent("User Login from facebook account");
                                    AppUtils.logMessage("fb_Data", response.toString() + "Json objecte = " + json_object);
                                    // Each key present in the reply overwrites its field, and
                                    // absent keys leave earlier values in place. loginToServer is
                                    // called only when the reply has a JSON body.
                                    if (json_object != null) {
                                        if (json_object.has("name")) {
                                            fullName = json_object.getString("name").toString();
                                            prefs.setFullName(json_object.getString("name").toString());
                                            AppUtils.logMessage("fb_Data1111", "Name = " + json_object.getString("name").toString());
                                        }
                                        if (json_object.has("email")) {
                                            AppUtils.logMessage("fb_Data1111", "Email = " + json_object.getString("email").toString());
                                            email = json_object.getString("email").toString();
                                        }
                                        if (json_object.has("first_name")) {
                                            AppUtils.logMessage("fb_Data111", "First Name= " + json_object.getString("first_name").toString());
                                            firstName = json_object.getString("first_name").toString();
                                        }
                                        if (json_object.has("last_name")) {
                                            AppUtils.logMessage("fb_Data111", "Last Name= " + json_object.getString("last_name").toString());
                                            lastName = json_object.getString("last_name").toString();
                                        }
                                        if (json_object.has("id")) {
                                            AppUtils.logMessage("fb_Data111", "Id = " + json_object.getString("id").toString());
                                            userId = json_object.getString("id").toString();
                                            AppUtils.logMessage("fb_Data Profile_pic", "https://graph.facebook.com/" + json_object.getString("id").toString() + "/picture?type=large");
                                            // The profile picture address is built from the
                                            // Facebook id rather than taken from the "picture"
                                            // field.
                                            profilePicUrl = "https://graph.facebook.com/" + json_object.getString("id").toString() + "/picture?type=large";
                                        }
                                        if (json_object.has("age_range")) {
                                            JSONObject ageRange = json_object.getJSONObject("age_range");
                                            if (ageRange.has("min")) {
                                                // The minimum age is read as text, e.g. a min of 18
                                                // becomes "18", which loginToServer sends as age.
                                                ageMin = ageRange.getString("min").toString();
                                                AppUtils.logMessage("fb_Data111", "Age = " + ageRange.getString("min").toString());
                                            }
                                        }
                                        if (json_object.has("gender")) {
                                            // Stored in whatever case Facebook sends;
                                            // showDobDialog matches it against its own labels
                                            // without regard to case.
                                            gender = json_object.getString("gender").toString();
                                            AppUtils.logMessage("fb_Data111", "gender = " + json_object.getString("gender").toString());
                                        }
                                        if (json_object.has("birthday")) {
                                            // Stored as returned, not converted to the
                                            // year/month/day form the date picker produces.
                                            birthday = json_object.getString("birthday").toString();
                                            AppUtils.logMessage("fb_Data111", "birthdate = " + json_object.getString("birthday").toString());
                                        }
                                        loginToServer(userId, lastName, firstName, email, profilePicUrl, "fb", birthday, ageMin, gender, fullName);
                                    }
                                } catch (Exception e) {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    AppUtils.logMessage("Facebook_exception", e.getMessage() + " ...");
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // The fields requested from the Graph API; onCompleted reads back only some of
                // them.
                parameters.putString("fields", "id,first_name,last_name,picture,name,email,verified,gender,age_range,birthday,location");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel and error both just close the loading dialog; the user sees no message.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.logMessage("fb_login_cancel", "fb_login_cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.logMessage("fb_login_error", "fb_login_error" + exception.getMessage());
            }
        });
    }

    /**
     * Sends the social profile to the server and branches on its reply. The payload is
     * {"getusers": {...}}, holding a fresh salt and a sign derived from it, the provider type and
     * id, names, email, image, minimum age, full name, device id and action login. dateofbirth and
     * gender are not in the payload; they are only written to prefs after a success status.
     */
    private void loginToServer(final String id, final String last_name, final String first_name, final String email, final String profilePic, final String type, final String dateofbirth, final String agemin, final String gender, final String fullName) {
        String data = null;
        // The dialog may already be showing from onActivityResult, so it is shown here only if it
        // is not.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // ANDROID_ID identifies the device to the server as udid.
        String deviceId = Settings.Secure.getString(SocialLoginActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A new salt is drawn for each call and the sign is an MD5 computed over it, so the two
        // always travel together.
        String salt = AppUtils.randomNumber();
        String sign = AppUtils.md5("SIGN_SECRET" + salt);

        try {
            JSONObject sendObject = new JSONObject();
            JSONObject getusers = new JSONObject();
            getusers.put("sign", sign);
            getusers.put("salt", salt);
            getusers.put("package", AppUtils.packageName);
            getusers.put("type", type);
            getusers.put("id", id);
            getusers.put("fname", first_name);
            getusers.put("lname", last_name);
            getusers.put("email", email);
            getusers.put("image", profilePic);
            getusers.put("age", agemin);
            getusers.put("name", fullName);
            getusers.put("udid", deviceId);
            getusers.put("action", "login");
            // userid is sent only once a previous successful login has stored a non-zero id in
            // prefs.
            if (prefs.getUserId() != 0) {
                getusers.put("userid", prefs.getUserId());
            }
            // Coordinates come from requestLocation and are left out while prefs hold empty
            // strings.
            if (!prefs.getLongitude().equals("")) {
                getusers.put("longitude", prefs.getLongitude());
            }
            if (!prefs.getLatitude().equals("")) {
                getusers.put("latitude", prefs.getLatitude());
            }
            sendObject.put("getusers", getusers);
            // The JSON text is Base64-encoded and then URL-encoded, which escapes the Base64
            // symbols; for example "ab+/=" becomes "ab%2B%2F%3D".
            data = URLEncoder.encode(Base64Encoder.encodeBase64(sendObject.toString()));
            AppUtils.logMessage("SocialLoginActivity", "login data is " + data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent as a text/plain body. Each call builds a new OkHttp client, with 60 second connect
        // and read timeouts and logging set to NONE, and a new Retrofit instance.
        final RequestBody body = RequestBody.create(MediaType.parse("text/plain"), data);
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        log.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(log).connectTimeout(60,
                TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL).client(client).addConverterFactory
                (GsonConverterFactory.create()).build();
        FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
        // The login call passes "getuserssocialinfo" to getData1 with the body, and Gson parses
        // the reply into ApiResponse; updateProfile uses the same method with "updateProfile".
        Call<ApiResponse> call = service.getData1("getuserssocialinfo", body);
        call.enqueue(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
                // Only a non-null body with status "success" changes anything. Any other reply,
                // including an error status, just closes the loading dialog at the end.
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null) {
                        if (status.equals("success")) {
                            // The values that were sent are stored first. The server values read
                            // below then overwrite image, date of birth and gender when they are
                            // non-empty.
                            prefs.setUserType(type);
                            prefs.setEntryId(id);
                            prefs.setLastName(last_name);
                            prefs.setFirstName(first_name);
                            prefs.setEmail(email);
                            prefs.setImage(profilePic);
                            prefs.setAge(agemin);
                            prefs.setDateOfBirth(dateofbirth);
                            prefs.setGender(gender);
                            if (response.body() != null) {
                                if (response.body().getData() != null) {
                                    HomeData data = response.body().getData();
                                    if (data != null) {
                                        if (data.getImage() != null && !"".equals(data.getImage())) {
                                            // Server strings pass through AppUtils.decodeUrl
                                            // before they are stored.
                                            prefs.setImage(AppUtils.decodeUrl(data.getImage()));
                                        }
                                        if (data.getUserId() != null) {
                                            // The decoded user id is parsed as an integer, and
                                            // later login and update calls send it as userid.
                                            prefs.setUserId(Integer.valueOf(AppUtils.decodeUrl(data.getUserId())));
                                        }
                                        if (data.getDob() != null && !data.getDob().equals("")) {
                                            prefs.setDateOfBirth(AppUtils.decodeUrl(data.getDob()));
                                        }
                                        if (data.getGender() != null && !data.getGender().equals("")) {
                                            prefs.setGender(AppUtils.decodeUrl(data.getGender()));
                                        }
                                        if (data.getCountry() != null && !data.getCountry().equals("")) {
                                            prefs.setCountry(AppUtils.decodeUrl(data.getCountry()));
                                        }
                                        if (data.getState() != null && !data.getState().equals("")) {
                                            prefs.setState(AppUtils.decodeUrl(data.getState()));
                                        }
                                        if (data.getCity() != null && !data.getCity().equals("")) {
                                            prefs.setCity(AppUtils.decodeUrl(data.getCity()));
                                        }
                                        if (data.getCityId() != null && !data.getCityId().equals("")) {
                                            prefs.setCityId(AppUtils.decodeUrl(data.getCityId()));
                                        }
                                        if (data.getCountryId() != null && !data.getCountryId().equals("")) {
                                            prefs.setCountryId(AppUtils.decodeUrl(data.getCountryId()));
                                        }
                                        if (data.getStateId() != null && !data.getStateId().equals("")) {
                                            prefs.setStateId(AppUtils.decodeUrl(data.getStateId()));
                                        }
                                    }

                                    // Routing uses the server's gender and date of birth, not the
                                    // provider's. MainActivity opens only when both are non-empty;
                                    // otherwise the birthday dialog collects them.
                                    if (!(data.getGender() == null || data.getGender().equals("")) && !(data.getDob() == null || data.getDob().equals(""))) {
                                        Toast.makeText(getApplicationContext(), "Login successfull!", Toast.LENGTH_SHORT).show();
                                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        if (fromNoty) {
                                            AppUtils.logMessage("SocicalLogin_", fromNoty + " FCM ");
                                            mainIntent.putExtra("fromNoty", fromNoty);
                                            mainIntent.putExtra("id", notyId);
                                            mainIntent.putExtra("type", notyType);
                                            mainIntent.putExtra("name", notyName);
                                        } else if (fromSlug) {
                                            AppUtils.logMessage("SocialLogin_", fromSlug + " SLUG ");
                                            mainIntent.putExtra("fromSlug", fromSlug);
                                            mainIntent.putExtra("slugtype", slugType);
                                            mainIntent.putExtra("slug", slug);
                                        }
                                        finish();
                                        startActivity(mainIntent);
                                        overridePendingTransition(R.anim.enter, R.anim.exit);
                                    } else {
                                        // The entry id stays cleared until updateProfile succeeds
                                        // and stores the same id again, which reaches it through
                                        // showDobDialog.
                                        prefs.setEntryId("");
                                        showDobDialog(id);
                                    }
                                }
                            }
                        }
                    }
                }
                // The loading dialog is closed after every onResponse outcome, including after
                // starting MainActivity or showing the birthday dialog.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Network and parsing failures get a generic toast. The profile fields stay as
                // they are, so a retry resends them.
                Toast.makeText(getApplicationContext(), "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                AppUtils.logMessage("SocialLoginActivity_", t.getMessage());
            }
        });
    }

    /**
     * Sends the date of birth and gender from the birthday dialog with action update, using its
     * own progress dialog rather than loadingDialog. On a success status it stores entryId, dob
     * and gender and opens MainActivity with the same deep-link extras. Any other status shows a
     * toast, and a network failure is only logged.
     */
    private void updateProfile(final String dob, final String gender, final String entryId) {
        String data = "";
        ProgressDialog profiledialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        profiledialog.setMessage("Please wait...");
        profiledialog.setIndeterminate(true);
        profiledialog.setCancelable(false);
        profiledialog.show();

        String deviceId = Settings.Secure.getString(SocialLoginActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Same salt and sign scheme as loginToServer.
        String salt = AppUtils.randomNumber();
        String sign = AppUtils.md5("SIGN_SECRET" + salt);

        try {
            JSONObject sendObject = new JSONObject();
            JSONObject getusers = new JSONObject();
            getusers.put("sign", sign);
            getusers.put("salt", salt);
            getusers.put("package", AppUtils.packageName);
            getusers.put("gender", gender);
            getusers.put("dob", dob);
            getusers.put("udid", deviceId);
            getusers.put("action", "update");
            if (prefs.getUserId() != 0) {
                // Here userid is sent as a string, while loginToServer puts it in as a number.
                getusers.put("userid", prefs.getUserId() + "");
            }
            sendObject.put("getusers", getusers);
            data = URLEncoder.encode(Base64Encoder.encodeBase64(sendObject.toString()));
        } catch (Exception e) {
        }

        final RequestBody body = RequestBody.create(MediaType.parse("text/plain"), data);
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        log.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(log).connectTimeout(60,
                TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL).client(client).addConverterFactory
                (GsonConverterFactory.create()).build();
        FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = service.getData1("updateProfile", body);
        call.enqueue(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null) {
                        if (status.equals("success")) {
                            // Restores the entry id that loginToServer cleared before showing the
                            // birthday dialog.
                            prefs.setEntryId(entryId);
                            prefs.setDateOfBirth(dob);
                            prefs.setGender(gender);
                            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (fromNoty) {
                                AppUtils.logMessage("SocicalLogin_", fromNoty + " FCM ");
                                mainIntent.putExtra("fromNoty", fromNoty);
                                mainIntent.putExtra("id", notyId);
                                mainIntent.putExtra("type", notyType);
                                mainIntent.putExtra("name", notyName);
                            } else if (fromSlug) {
                                AppUtils.logMessage("SocialLogin_", fromSlug + " SLUG ");
                                mainIntent.putExtra("fromSlug", fromSlug);
                                mainIntent.putExtra("slugtype", slugType);
                                mainIntent.putExtra("slug", slug);
                            }
                            finish();
                            startActivity(mainIntent);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                if (profiledialog.isShowing()) {
                    profiledialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                if (profiledialog.isShowing()) {
                    profiledialog.dismiss();
                }
                AppUtils.logMessage("SocialLoginActivity_", t.getMessage());
            }
        });
    }

    /**
     * Required by SyncListener; nothing on this screen reacts to profile sync.
     */
    @Override
    public void profileDataUpdated(JSONObject profile) {

    }

    @Override
    public void profileDidInitialize(String identity) {

    }

    /**
     * With enableAutoManage this receives unresolved connection failures and does nothing.
     * handleSignInResult's isConnected check then decides whether the Plus profile is read.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public void buildGoogleApiClient() {
        // Asks for email on top of the default identity; Plus.API is added so handleSignInResult
        // can read the current Person.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage connects and disconnects the client along with this activity's
        // lifecycle and routes failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Shows a full-screen dialog that back or an outside touch cannot dismiss, prefilled from the
     * gender and birthday fields. The date field opens a picker through DobPickerClickListener,
     * and the spinner writes gender and selectedGenderIndex. Once both values are set, OK calls
     * updateProfile with the social id passed in as entryId.
     */
    void showDobDialog(final String entryId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_about);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 1.0f;
        dialog.getWindow().setAttributes(lp);

        final EditText dobField = dialog.findViewById(R.id.edt_dob);
        final Spinner genderSpinner = dialog.findViewById(R.id.spinner_gender);
        final Button okButton = dialog.findViewById(R.id.btn_ok);
        final List<String> genders = new ArrayList<>();
        // Index 0 is a placeholder; indices 1 to 3 match the setSelection calls below.
        genders.add("Select Gender");
        genders.add("MALE");
        genders.add("FEMALE");
        genders.add("OTHER");

        StringSpinnerAdapter genderAdapter = new StringSpinnerAdapter(this, R.layout.simple_spinner_design, genders);
        genderSpinner.setAdapter(genderAdapter);
        // Provider values are matched without regard to case, so "male" selects MALE; an unknown
        // value leaves the placeholder selected.
        if (gender != null && !gender.isEmpty()) {
            if (gender.equalsIgnoreCase("MALE")) {
                genderSpinner.setSelection(1);
            } else if (gender.equalsIgnoreCase("FEMALE")) {
                genderSpinner.setSelection(2);
            } else if (gender.equalsIgnoreCase("OTHER")) {
                genderSpinner.setSelection(3);
            }
        }
        // OK starts enabled only when both a gender and a birthday arrived from the provider.
        if (gender != null && !gender.isEmpty() && birthday != null && !birthday.isEmpty()) {
            okButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            okButton.setEnabled(true);
        } else {
            okButton.setBackgroundColor(getResources().getColor(R.color.gray));
            okButton.setEnabled(false);
        }
        // Shows the stored birthday as it is, which may be in the provider's format until a date
        // is picked.
        dobField.setText(birthday);

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedGenderIndex = position;
                if (position != 0) {
                    // Choosing an entry replaces gender with the list's label. Choosing the
                    // placeholder disables OK but leaves gender unchanged, which is why
                    // DobDateSetListener also checks selectedGenderIndex.
                    gender = genders.get(position);
                    if (!birthday.isEmpty()) {
                        okButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        okButton.setEnabled(true);
                    } else {
                        okButton.setBackgroundColor(getResources().getColor(R.color.gray));
                        okButton.setEnabled(false);
                    }
                } else {
                    okButton.setBackgroundColor(getResources().getColor(R.color.gray));
                    okButton.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        dobField.setOnClickListener(new DobPickerClickListener(SocialLoginActivity.this, dobField, okButton));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the activity fields, not the views, and tests birthday before
                // gender.
                if (SocialLoginActivity.this.birthday.isEmpty()) {
                    Toast.makeText(SocialLoginActivity.this, "Please select Date of Birth.", Toast.LENGTH_SHORT).show();
                } else if (SocialLoginActivity.this.gender.isEmpty()) {
                    Toast.makeText(SocialLoginActivity.this, "Please select Your Gender.", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes before updateProfile shows its own progress dialog, and it
                    // is not shown again if the update fails.
                    dialog.dismiss();
                    updateProfile(SocialLoginActivity.this.birthday, SocialLoginActivity.this.gender, entryId);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here: a granted permission reads the location right away,
        // and a refusal is only logged.
        if (requestCode == locationPermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            } else {
                AppUtils.logMessage("SocialLoginActivity_", "Permissoindenied");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Offers the location settings screen. The Settings button sets locationSettingsPending first
     * so that onResume retries requestLocation on return; Cancel just closes the dialog.
     */
    public void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));
        builder.setTitle("GPS Disabled");
        builder.setMessage("GPS is not enabled. do you want to enable ?");
        builder.setCancelable(false);
        builder.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        locationSettingsPending = true;

                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 7 comes from startGoogleSignIn. A cancelled Google sign-in returns before
        // the loading dialog is shown, so nothing needs closing.
        if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                try {
                    // The loading dialog covers the profile read and the server call;
                    // handleSignInResult and loginToServer's callbacks close it.
                    loadingDialog.show();
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    handleSignInResult(result);
                    googleApiClient.isConnected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }
        } else {
            try {
                // Every other request code is treated as a Facebook login and forwarded, only on
                // RESULT_OK, to the CallbackManager created in startFacebookLogin; on any other
                // result that callback is not called.
                if (resultCode == RESULT_OK) {
                    loadingDialog.show();
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                    AppUtils.logMessage("Facebook_sign", "resultok");
                } else {
                    AppUtils.logMessage("Facebook_sign", "failed " + data.getData().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initViews looks up views, and the Facebook
        // SDK is initialised before any LoginManager use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sociallogin);

        FacebookSdk.sdkInitialize(getApplicationContext());

        MyApplication.getInstance(getApplicationContext()).trackScreenView("SocialLogin");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A notification extra takes precedence; slug extras are read only when fromNoty is
            // absent.
            if (extras.get("fromNoty") != null) {
                fromNoty = extras.getBoolean("fromNoty");
                notyType = extras.getString("type");
                notyId = extras.getString("id");
                notyName = extras.getString("name");
            } else if (extras.get("fromSlug") != null) {
                fromSlug = extras.getBoolean("fromSlug");
                slugType = extras.getString("slugtype");
                slug = extras.getString("slug");
            }
        }

        initViews();
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume and relies on initViews having created cleverTapTracker in
        // onCreate.
        cleverTapTracker.initLocation();
        if (locationSettingsPending) {
            AppUtils.logMessage("SocialLogin", "" + locationSettingsPending);
            requestLocation();
        } else {
            AppUtils.logMessage("SocialLogin", "" + locationSettingsPending);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the last token tracker so it no longer receives token changes once the activity is
        // gone.
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
        super.onDestroy();
    }

}
