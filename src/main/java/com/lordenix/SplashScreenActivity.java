/*
 * Runs a splash sequence that fades in the logo, then a text image, then a title, and only after
 * the last fade checks connectivity and posts a device and user profile to the loadPreferences
 * endpoint. A successful reply is written into PrefsStore and the local language table, an open
 * counter is advanced, and the activity then forwards to MainActivity or SocialLoginActivity.
 * Launch extras for notification and slug entry are read in onCreate and passed on to whichever
 * screen is opened. A failed call or no connection swaps the loading view for a retry layout whose
 * button repeats the same request.
 */
package com.lordenix;

import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.CleverTapTracker;
import app.util.PrefsStore;

import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Language;

import app.ads.AppDatabaseHelper;

import base.BaseActivity;

import api.ApiUrls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This activity calls the getSections web service and stores the returned data.
 */
public class SplashScreenActivity extends BaseActivity{

    /**
     * Read from prefs.getEntryId() in onCreate; an empty value is one of the two conditions that
     * send the user to SocialLoginActivity instead of MainActivity.
     */
    private String socialId = "";
    /**
     * Created in onCreate before the background location task and the animation chain start,
     * because both read from and write to it.
     */
    private PrefsStore prefs;
    private LinearLayout noInternetLayout;
    private RelativeLayout loadingLayout;
    private AppDatabaseHelper localDb;
    private CleverTapTracker cleverTapTracker;
    /**
     * Notification fields are filled only when the launch extras contain "fromNoty", and are
     * forwarded unchanged as extras to the next screen.
     */
    private String notificationType = "";
    private String notificationId = "";
    private String notificationName = "";
    /**
     * When true, routing goes to MainActivity with the notification extras, skipping the
     * social-login check entirely.
     */
    private boolean fromNotification = false;
    /**
     * Checked only when fromNotification is false, so notification extras win if both keys were
     * somehow present.
     */
    private boolean fromSlug = false;
    private String slugType = "";
    private String slug = "";
    private ImageView logoImage;
    private Button tryAgainButton;
    private ImageView textImage;
    private TextView titleText;
    /**
     * Shared by both Retrofit builders in this class, so it must be built in onCreate before the
     * animation chain can reach loadPreferences.
     */
    private OkHttpClient client;

    /**
     * Last step of the splash chain, started from fadeInTextImage's onAnimationEnd once the text
     * image has faded in.
     */
    private void fadeInTitle() {
        if (titleText.getVisibility() == View.GONE)
            titleText.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(SplashScreenActivity.this, R.anim.fadein);
        titleText.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The network request is sent only after the whole fade sequence ends, so the
                // splash animation always plays in full even when the server would answer quickly.
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    loadPreferences();
                    noInternetLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                else {
                    loadingLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Second step of the chain, started when the logo fade set up in onCreate finishes.
     */
    private void fadeInTextImage() {
        if (textImage.getVisibility() == View.GONE)
            textImage.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(SplashScreenActivity.this, R.anim.fadein);
        textImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chaining through onAnimationEnd makes the three fades run one after another
                // rather than at the same time.
                fadeInTitle();
            }
        });
    }

    /**
     * Runs from the background AsyncTask in onCreate; it stores the last known network location as
     * strings in prefs so the later requests can include it.
     */
    private void fetchLocation(){
        if (ContextCompat.checkSelfPermission(SplashScreenActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider is consulted, and only its cached fix, so nothing is
            // stored on a device that has no fix yet and the coordinates may be from an earlier
            // session.
            if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                Location location= locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if(location !=null){
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    // Concatenating with an empty string stores the double's default text form,
                    // for example 12.5 becomes "12.5"; the request builders skip the key when the
                    // stored value is empty.
                    prefs.setLatitude(""+latitude);
                    prefs.setLongitude(""+longitude);
                }
            }
        }else{
            AppUtils.logMessage("SplashScreenActivity_","getLatlong");
        }
    }
    /**
     * Launch SocialLoginActivity.
     */
    private void openSocialLogin() {
        // Reached only from loadPreferences' success path, when the app was not opened from a
        // notification or slug and the open counter equals the server's login-repeat value.
        AppUtils.logMessage("SplashScreenActivity", "social screen open called ");



        Intent intent = new Intent(SplashScreenActivity.this, SocialLoginActivity.class);
        // The same notification extras that arrived in onCreate are copied onto the new intent, so
        // SocialLoginActivity can continue to the intended content.
        if (fromNotification){
            AppUtils.logMessage("Splashscrren_",fromNotification+" FCM ");
            intent.putExtra("fromNoty",fromNotification);
            intent.putExtra("id",notificationId);
            intent.putExtra("type",notificationType);
            intent.putExtra("name",notificationName);
        }else if (fromSlug){
            AppUtils.logMessage("Splashscrren_",fromSlug+" SLUG ");
            intent.putExtra("fromSlug",fromSlug);
            intent.putExtra("slugtype",slugType);
            intent.putExtra("slug",slug);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back from the next screen
        // does not return here.
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Sends the given user id plus any stored latitude and longitude to the updateUserLocation
     * action, using the same signed, encoded body format as loadPreferences.
     */
    private void updateUserLocation(String userId){


        String dataEncoded="";

        // The signature is a hash of a fixed prefix joined with a fresh random salt; both sign and
        // salt are sent so the server can recompute the hash.
        String salt = AppUtils.randomNumber();
        String signatureKey = "YOUR_SIGNING_KEY" + salt;
        String sign = AppUtils.md5(signatureKey);

        try {
            JSONObject json_data = new JSONObject();
            JSONObject home_json = new JSONObject();

            home_json.put("sign", sign);
            home_json.put("salt", salt);
            home_json.put("package", AppUtils.packageName);

                home_json.put("userid", userId);

            // Coordinates are optional: keys are omitted when fetchLocation stored nothing, which
            // happens without permission, with the provider off or with no cached fix.
            if (!prefs.getLongitude().equals("")) {
                home_json.put("longitude", prefs.getLongitude());
            }
            if (!prefs.getLatitude().equals("")) {
                home_json.put("latitude", prefs.getLatitude());
            }


            json_data.put("getusers", home_json);

            // The JSON object with its single "getusers" wrapper key is passed through
            // Base64Encoder.encodeBase64 and then URL-encoded before being sent as a plain-text
            // body.
            dataEncoded= URLEncoder.encode(Base64Encoder.encodeBase64(json_data.toString()));

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // If building the JSON throws, dataEncoded stays as the empty string and that empty body
        // is still sent.
        RequestBody data = RequestBody.create( MediaType.parse("text/plain"), dataEncoded );
        //process and get the response

        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(ApiUrls.BASE_URL) //Setting the Root URL
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()) //Adding the Gson Converter
                .build();

        FirstKutAPIService api = retrofit.create(FirstKutAPIService.class);
        // The call runs asynchronously on Retrofit's queue; this method returns before any reply,
        // and neither the success nor the failure callback changes app state.
        Call<ApiResponse> call = api.getData1("updateUserLocation",data);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {


                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equals("success")) {

                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Calls the getSections web service and stores the returned sections and user settings.
     */

    private void loadPreferences() {


        // Each request gets its own random salt, so two consecutive calls carry different sign
        // values.
        String salt = AppUtils.randomNumber();
        String signatureKey = "YOUR_SIGNING_KEY" + salt;
        String sign = AppUtils.md5(signatureKey);
        // Starts as null rather than empty, so if JSON building fails the body is created from
        // null instead of an empty string.
        String dataEncoded = null;
        String clevertapId = prefs.getClevertapId();
        String registerId = prefs.getFcmToken();
        AppUtils.logMessage("register_id", "" + registerId);

        try {
            JSONObject json_data = new JSONObject();
            JSONObject home_json = new JSONObject();

            home_json.put("sign", sign);
            home_json.put("salt", salt);
            home_json.put("package", AppUtils.packageName);
            // The device's ANDROID_ID is sent as "udid" on every request, while the CleverTap id,
            // push token and user id are added only when present.
            home_json.put("udid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

            if (clevertapId != null && !clevertapId.equals("")) {
                home_json.put("clevertap_id", clevertapId);
            }
            if (registerId != null && !registerId.equals("")) {
                home_json.put("register_id", registerId);
            }
            // A stored user id of 0 means none has been saved yet; the success handler below
            // stores the id the server returns, so later launches include it.
            if (prefs.getUserId() != 0){
                home_json.put("userid", prefs.getUserId());
            }


            home_json.put("app_version", prefs.getVersionName(SplashScreenActivity.this));
            home_json.put("version_code", prefs.getVersionCode(SplashScreenActivity.this));
            home_json.put("os_version", prefs.getOsVersion());
            home_json.put("device_name", prefs.getModel());
            // Sent as a fixed "0" value on every request.
            home_json.put("mobile_type", "0");
            home_json.put("device_manufacturer", prefs.getManufacturer());
            if (!prefs.getLongitude().equals("")) {
                home_json.put("longitude", prefs.getLongitude());
            }
            if (!prefs.getLatitude().equals("")) {
                home_json.put("latitude", prefs.getLatitude());
            }

            home_json.put("notification_status", prefs.getShowNotification());



            json_data.put("home", home_json);


            // The "home" wrapper is encoded the same way as in updateUserLocation, Base64Encoder
            // output then URL-encoded, to form the text/plain body.
            dataEncoded = URLEncoder.encode(Base64Encoder.encodeBase64(json_data.toString()));
            AppUtils.logMessage("dataConverted ", "-- : " + dataEncoded);
        } catch (Exception exception) {
            AppUtils.logMessage("Exception_", exception.getMessage() + " === ");
        }

        // Uses the shared 60-second client, so a slow server can keep the loading layout up for up
        // to a minute before onFailure shows the retry view.
        RequestBody data = RequestBody.create( MediaType.parse("text/plain"), dataEncoded );

        //process and get the response

        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(ApiUrls.BASE_URL) //Setting the Root URL
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()) //Adding the Gson Converter
                .build();
        FirstKutAPIService api = retrofit.create(FirstKutAPIService.class);
        // The action name "loadPreferences" selects the server operation, and the reply is parsed
        // by Gson into ApiResponse.
        Call<ApiResponse> call = api.getSections1("loadPreferences",data);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                // A null body, such as on an HTTP error status, and a non-success status fall
                // through with only a log line, leaving the loading layout on screen with no
                // navigation.
                if (response.body() != null) {
                    Gson gson = new Gson();
                    String status = response.body().getStatus();

                    if (status != null && status.equals("success")) {
                        HomeData homeData = response.body().getData();
                        // The whole response is kept in a static field on AppUtils so later
                        // screens can read it without another request.
                        AppUtils.preferencesResponse = response.body();

                        // With a success status but no data, the method returns before the open
                        // counter is updated or any screen is opened.
                        if (homeData == null) {
                            return;
                        }
                            if (homeData.getAbout() != null && !homeData.getAbout().equals("")){
                                prefs.setAbout(AppUtils.decodeUrl(homeData.getAbout()));
                            }
                            if (homeData.getTermsAndConditions() != null && !homeData.getTermsAndConditions().equals("")){
                                prefs.setTerms(AppUtils.decodeUrl(homeData.getTermsAndConditions()));
                            }
                            if (homeData.getPrivacyPolicy() != null && !homeData.getPrivacyPolicy().equals("")){
                                prefs.setPrivacyPolicy(AppUtils.decodeUrl(homeData.getPrivacyPolicy()));
                            }
                            // The server's user id is URL-decoded and parsed as an int; a
                            // non-numeric value would throw here, inside the callback.
                            if (homeData.getUserId() != null && !homeData.getUserId().equals("")){
                                prefs.setUserId(Integer.valueOf(AppUtils.decodeUrl(homeData.getUserId())));
                                // Each successful preferences load that returns a user id also
                                // triggers a separate location update request for that id.
                                updateUserLocation(AppUtils.decodeUrl(homeData.getUserId()));
                            }

                            // Each user field is stored only when present, so a missing field
                            // keeps the previously saved value instead of clearing it.
                            if (homeData.getUsers() != null){
                                if (homeData.getUsers().getNotificationStatus() != null){
                                    prefs.setShowNotification(AppUtils.decodeUrl(homeData.getUsers().getNotificationStatus()));
                                }
                                if (homeData.getUsers().getGender() != null){
                                    prefs.setGender(AppUtils.decodeUrl(homeData.getUsers().getGender()));
                                }
                                if (homeData.getUsers().getCity() != null){
                                    prefs.setCity(AppUtils.decodeUrl(homeData.getUsers().getCity()));
                                }
                                if (homeData.getUsers().getCityId() != null){
                                    prefs.setCityId(AppUtils.decodeUrl(homeData.getUsers().getCityId()));
                                }
                                if (homeData.getUsers().getState() != null){
                                    prefs.setState(AppUtils.decodeUrl(homeData.getUsers().getState()));
                                }
                                if (homeData.getUsers().getStateId() != null){
                                    prefs.setStateId(AppUtils.decodeUrl(homeData.getUsers().getStateId()));
                                }
                                if (homeData.getUsers().getCountry() != null){
                                    prefs.setCountry(AppUtils.decodeUrl(homeData.getUsers().getCountry()));
                                }
                                if (homeData.getUsers().getCountryId() != null){
                                    prefs.setCountryId(AppUtils.decodeUrl(homeData.getUsers().getCountryId()));
                                }




                                // The full users object is also kept as one JSON string, alongside
                                // the individual decoded fields above.
                                prefs.setUsers(new Gson().toJson(homeData.getUsers()));
                            }

                            // Empty or missing lists are skipped, so the previously stored JSON
                            // for that key stays in place.
                            if (homeData.getArtistTab() != null && homeData.getArtistTab().size() > 0) {
                                String strObj = gson.toJson(homeData.getArtistTab());
                                prefs.putValue(PrefsStore.ARTIST_TAB_KEY, strObj);
                            }
                            if (homeData.getMovieTypeArr() != null && homeData.getMovieTypeArr().size() > 0) {
                                String strObj = gson.toJson(homeData.getMovieTypeArr());
                                prefs.putValue(PrefsStore.MOVIE_TYPE_KEY, strObj);
                            }
                            if (homeData.getTabs() != null && homeData.getTabs().size() > 0) {
                                String strObj = gson.toJson(homeData.getTabs());
                                prefs.putValue(PrefsStore.TABS_KEY, strObj);
                            }
                            // Languages are saved twice: as JSON under LANGUAGES_KEY here, and row
                            // by row in the local database by storeLanguages on a background
                            // thread.
                            if (homeData.getLanguages() != null && homeData.getLanguages().size() > 0) {
                                String strObj = gson.toJson(homeData.getLanguages());
                                prefs.putValue(PrefsStore.LANGUAGES_KEY, strObj);
                                // storeLanguages runs asynchronously, so navigation below may
                                // start before the language rows are written.
                                storeLanguages(homeData.getLanguages());
                            }
                            if (homeData.getFilter() != null && homeData.getFilter().size() > 0) {
                                String strObj = gson.toJson(homeData.getFilter());
                                prefs.putValue(PrefsStore.FILTER_KEY, strObj);
                            }




                        // -1 marks a reset counter. Example: stored 2 becomes 3; stored -1 becomes
                        // 1.
                        int appOpenTimes = prefs.getAppOpenTimes();
                        if (appOpenTimes == -1) {
                            appOpenTimes = 1;
                            prefs.setAppOpenTimes(1);
                        } else {
                            appOpenTimes = (appOpenTimes + 1);
                            prefs.setAppOpenTimes(appOpenTimes);
                        }

                        // Stays 0 when the server sends no value or an unparsable one, and because
                        // the counter is always at least 1 after the step above, 0 never triggers
                        // the social-login branch.
                        int loginRepeatTimes = 0;
                        if (homeData.getLoginRepeat() != null && !"".equals(homeData.getLoginRepeat())) {
                            String decoded = AppUtils.decodeUrl(homeData.getLoginRepeat());
                            try {
                                // Example: a login-repeat value of "3" with an empty social id
                                // opens SocialLoginActivity on every third successful launch,
                                // since the counter is reset to -1 each time it matches.
                                loginRepeatTimes = Integer.parseInt(decoded);
                            } catch (NumberFormatException nfe) {
                                AppUtils.logMessage("SplashScreenActivity", "Could not parse " + nfe);
                            }
                        }
                        AppUtils.logMessage("SplashScreenActivity", "social Id is " + socialId);
                        // Routing order: notification launch, then slug launch, then social login
                        // when no social id is stored and the counter matches, otherwise
                        // MainActivity.
                        if (fromNotification) {
                            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);

                            AppUtils.logMessage("Splashscrren_",fromNotification+" FCM ");
                            intent.putExtra("fromNoty",fromNotification);
                            intent.putExtra("id",notificationId);
                            intent.putExtra("type",notificationType);
                            intent.putExtra("name",notificationName);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                        else if (fromSlug){
                            // For slug launches, notificationId holds the "movie_id" extra read in
                            // onCreate and is passed back out under that same key.
                            Intent sIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
                            AppUtils.logMessage("Splashscrren_",fromSlug+" SLUG ");
                            sIntent.putExtra("fromSlug",fromSlug);
                            sIntent.putExtra("movie_id",notificationId);
                            sIntent.putExtra("slugtype",slugType);
                            sIntent.putExtra("slug",slug);
                            startActivity(sIntent);
                            finish();
                            overridePendingTransition(R.anim.enter, R.anim.exit);

                        }
                        else if (socialId.equals("") && loginRepeatTimes == appOpenTimes) {
                            //reset app open times
                            prefs.setAppOpenTimes(-1);
                            // The counter was reset to -1 just before this call, so the next
                            // successful launch restarts counting at 1.
                            openSocialLogin();
                        } else {
                            // Default path when none of the earlier conditions hold, including
                            // every launch where a social id is already stored.
                            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.enter, R.anim.exit);

                        }


                    } else {
                        AppUtils.logMessage("SplashScreenActivity", "call failed error occured");
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Network or parsing failures swap in the retry layout, whose button calls
                // loadPreferences again.
                loadingLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);

                AppUtils.logMessage("SplashScreenActivity", " onFailure " + t.getMessage());
            }
        });

    }

    /**
     * Computes a SHA digest of each signing certificate of the package "com.lordenix" and logs it
     * Base64-encoded; it is called once from onCreate.
     */
    public void printKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.lordenix", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new MessageDigest per signature keeps each logged hash independent of the
                // others.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                AppUtils.logMessage("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes each language's URL-decoded id and name to the local database on a background
     * AsyncTask, and on the first run after install also saves the joined id list as the selected
     * language ids.
     */
    public void storeLanguages(final List<Language> languages) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                String languageId = "";
                String languageName = "";
                String languageIds = "";
                // languageId and languageName are declared outside the loop, so an entry with a
                // null id or name reuses the value from the previous entry.
                for (int i = 0; i < languages.size(); i++) {
                    Language language = languages.get(i);
                    if (language.getLanguageId() != null)
                        languageId = language.getLanguageId();
                    if (language.getName() != null)
                        languageName = language.getName();
                    // The id is prefixed with an empty string, which turns a decoded null into the
                    // text "null" instead of passing null.
                    localDb.addLanguage("" + AppUtils.decodeUrl(languageId),AppUtils.decodeUrl(languageName));
                    // Compares the list size, not the index: a one-item list gives "5", while a
                    // list of ids 1 and 2 gives "1,2," with a comma after every id.
                    if ((languages.size() - 1) == 0)
                        languageIds = languageIds + AppUtils.decodeUrl(languageId);
                    else
                        languageIds = languageIds + AppUtils.decodeUrl(languageId) + ",";

                }

                // The installed flag is cleared here, so the language ids are saved only on the
                // first successful load after it was set.
                if (prefs.isAppInstalled()) {
                    prefs.setAppInstalled(false);

                    AppUtils.logMessage("SplashScreen_",languageIds+"===========");
                    prefs.setLanguageId(languageIds);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
            }
        }.execute();
    }


    /**
     * Find views, read the launch extras, set up the HTTP client and start the splash animation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before the three findViewById calls below, or they return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);
        logoImage = findViewById(R.id.animatedLogo);
        textImage = findViewById(R.id.imgText);
        titleText = findViewById(R.id.txtTitle);

        // Runs on every launch and only produces log output.
        printKeyHash();


        // Uses the application context so the store does not hold a reference to this activity.
        prefs = new PrefsStore(this.getApplicationContext());

        MyApplication.getInstance(getApplicationContext()).trackScreenView("SplashScreen");
        Bundle extras = getIntent().getExtras();

        // Keys are tested with get() for presence, so a launch carrying "fromNoty" set to false
        // still enters this branch and copies the other fields.
        if (extras != null) {
            if (extras.get("fromNoty") != null) {
                fromNotification = extras.getBoolean("fromNoty");
                notificationType = extras.getString("type");
                notificationId = extras.getString("id");
                notificationName = extras.getString("name");
            }
            else if (extras.get("fromSlug") != null){
                // Slug launches reuse notificationId for the "movie_id" extra instead of a
                // separate field.
                fromSlug = extras.getBoolean("fromSlug");
                slugType = extras.getString("slugtype");
                slug = extras.getString("slug");
                notificationId = extras.getString("movie_id");
                AppUtils.logMessage("Splashscrren_",fromSlug+" SLUG");

            }
        }

        // Initialising local database
        localDb = AppDatabaseHelper.getInstance(SplashScreenActivity.this);
        // The tracker is created and its location set up on every launch, independently of the
        // location stored by fetchLocation.
        cleverTapTracker = new CleverTapTracker(getApplicationContext());
        cleverTapTracker.initLocation();

        //get social entry id
        socialId = prefs.getEntryId();

        // Level NONE keeps the interceptor from logging requests or responses.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        // Connect and read timeouts of 60 seconds each apply to both the preferences call and the
        // location update.
        client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // The ids from this callback are only logged; the request body takes its push token from
        // prefs.getFcmToken() instead.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                AppUtils.logMessage("SplashScreenActivity", "userId i d " + userId);
                AppUtils.logMessage("SplashScreenActivity", "reg id " + registrationId);
            }
        });

        loadingLayout = findViewById(R.id.relLoading);
        noInternetLayout = findViewById(R.id.linear_no_internet);
        tryAgainButton = findViewById(R.id.btn_try_again);

        // fetchLocation runs off the main thread and at the same time as the animations, so the
        // coordinates are included only if it finishes before the title fade ends.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    fetchLocation();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }

        }.execute();
        // Starting the logo fade begins the chain logo → text image → title → network check →
        // loadPreferences.
        Animation animation = AnimationUtils.loadAnimation(SplashScreenActivity.this, R.anim.fadein);
        logoImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fadeInTextImage();
            }
        });

        // The retry button does the same connectivity check as the end of the title fade, without
        // playing the animations again.
        tryAgainButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                MyApplication.getInstance(getApplicationContext()).trackEvent(AppUtils.SPLASH_ACTIVITY_NAME, "Action - click", "tryagin button click");

                // Only the current connection state is checked; if the request then fails,
                // onFailure shows this layout again.
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    loadPreferences();
                    noInternetLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                else {
                    loadingLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only logs before calling the superclass; no state is refreshed on resume, so returning to
     * this screen does not resend the request.
     */
    @Override
    protected void onResume() {
        AppUtils.logMessage("onCreate", "onResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppUtils.logMessage("onCreate", "onStart");
        super.onStart();
    }
}
