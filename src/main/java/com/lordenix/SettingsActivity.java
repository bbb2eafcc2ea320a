/*
 * Presents the settings screen: the app version, a notification switch, and links to feedback,
 * terms of use and privacy policy. onCreate creates the PrefsStore before setupViews, which reads
 * the stored notification flag to set the check box and wires each row's click. Tapping the
 * notification row sends the opposite of the current state to the server through
 * updateNotificationStatus. Only a success response flips the check box, its label and the stored
 * flag together.
 */
package com.lordenix;

import app.util.PrefsStore;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.model.ApiResponse;
import api.ApiUrls;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

import base.BaseActivity;

import java.net.URLEncoder;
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

public class SettingsActivity extends BaseActivity {
    /*
    variables declaration
     */
    private Toolbar toolbar;
    private Context context;
    private Activity activity;
    private TextView titleText;
    private ImageView homeButton;
    private CheckBox notificationCheckBox;
    private LinearLayout clearCacheLayout;
    private LinearLayout checkCacheLayout;
    private LinearLayout notificationLayout;
    private LinearLayout termsLayout;
    private LinearLayout privacyLayout;
    private LinearLayout feedbackLayout;
    private TextView notificationText;
    private TextView versionText;
    /**
     * Holds the notification flag as the string "1" or "0".
     */
    private PrefsStore prefs;


    // initialize all views
    private void setupViews() {
        toolbar = findViewById(R.id.toolbarSetting);
        titleText = findViewById(R.id.txtToolbarTitle);
        homeButton = findViewById(R.id.imgHeaderHome);
        titleText.setText("SETTINGS");
        clearCacheLayout = findViewById(R.id.ll_clear_cache);
        checkCacheLayout = findViewById(R.id.ll_check_cache);
        notificationLayout = findViewById(R.id.ll_notification);
        termsLayout = findViewById(R.id.ll_terms);
        privacyLayout = findViewById(R.id.ll_privacy);
        notificationCheckBox = findViewById(R.id.checkBox1);
        notificationText = findViewById(R.id.txt_notification);
        feedbackLayout = findViewById(R.id.ll_feedback);
        versionText = findViewById(R.id.txt_version);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // versionName comes from the installed package; if the lookup fails, the version text
        // keeps its layout default.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the exact string "1" checks the box; every other stored value leaves it unchecked.
        if (prefs.getShowNotification().equals("1")) {
            notificationCheckBox.setChecked(true);
        } else {
            notificationCheckBox.setChecked(false);
        }

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track event
                MyApplication.getTracker(context).trackEvent(AppUtils.SETTINGS_ACTIVITY_NAME, "Action - click", "feedback click");

                Intent intent = new Intent(SettingsActivity.this, FeedBackActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Track event
                MyApplication.getTracker(context).trackEvent(AppUtils.SETTINGS_ACTIVITY_NAME, "Action - click", "terms and condition click");

                // Both legal rows open WebViewActivity; the header extra is the only thing that
                // differs between them.
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("header", "TERMS OF USE");
                intent.putExtras(bundle);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Track event
                MyApplication.getTracker(context).trackEvent(AppUtils.SETTINGS_ACTIVITY_NAME, "Action - click", "privacy policy click");

                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("header", "PRIVACY POLICY");
                intent.putExtras(bundle);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // The check box is not toggled here. The request carries the opposite of its current
        // state, "0" when checked and "1" when not, and the box changes only after the server
        // answers success.
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection nothing is sent, and the check box and stored flag stay as
                // they are.
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    if (notificationCheckBox.isChecked()) {
                        updateNotificationStatus("0");
                    } else {
                        updateNotificationStatus("1");
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /*
    Web service request for update notification status
     */

    private void updateNotificationStatus(final String status) {
        String sign = "";
        String salt = "";
        String encGetusers = null;
        final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Non-cancelable and ignoring outside touches, so it blocks further taps while the request
        // runs. It is dismissed in both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(SettingsActivity.this,
                R.style.MyAlertDialogStyle);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Pleas wait...");
        progressDialog.show();
        // Signed like the search request: a random salt and the MD5 of a fixed prefix plus that
        // salt, both sent in the body.
        salt = AppUtils.randomNumber();
        sign = AppUtils.md5("SIGN_KEY_PLACEHOLDER" + salt);

        try {
            JSONObject requestJson = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("sign", sign);
            params.put("salt", salt);
            params.put("package", AppUtils.packageName);
            // The device's ANDROID_ID is sent as udid.
            params.put("udid", android_id);
            params.put("status", status);
            if(prefs.getUserId() != 0)
            {
                params.put("userid", prefs.getUserId());
            }

            // Nested under getusers, then Base64- and URL-encoded into the plain-text body.
            requestJson.put("getusers", params);
            encGetusers = Base64Encoder.encodeBase64(requestJson.toString());
            encGetusers = URLEncoder.encode(encGetusers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody getusers = RequestBody.create(MediaType.parse("text/plain"), encGetusers);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = service.getSections1("getnotificationstatus", getusers);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() != null) {
                        if (response.body().getStatus().equals("success")) {
                            // On success the UI flips from its current state, each change with a
                            // matching analytics event. A checked box becomes unchecked with label
                            // Disable and stored "0". An unchecked box becomes checked with label
                            // Enable and stored "1".
                            if (notificationCheckBox.isChecked()) {

                                // Track event
                                MyApplication.getTracker(context).trackEvent(AppUtils.SETTINGS_ACTIVITY_NAME, "Action - click", "notification off");

                                notificationCheckBox.setChecked(false);
                                notificationText.setText("Disable");
                                prefs.setShowNotification("0");
                            } else {
                                // Track event
                                MyApplication.getTracker(context).trackEvent(AppUtils.SETTINGS_ACTIVITY_NAME, "Action - click", "notification on");

                                notificationCheckBox.setChecked(true);
                                notificationText.setText("Enable");
                                prefs.setShowNotification("1");
                            }
                        }
                    }
                }
                // Dismissed for any response. A non-success answer changes nothing and shows no
                // message.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Failure leaves the check box and stored flag unchanged and shows the no-internet
                // toast.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * finish is not called here. super.onBackPressed closes the screen, and the slide-out
     * animation pair is applied after it.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        context = getApplicationContext();
        activity = this;
        // Track screen
        MyApplication.getTracker(context).trackScreenView("Settings Screen");
        // Created before setupViews because that method reads the notification flag from it.
        prefs = new PrefsStore(context);
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up item routes to the same back handling as the header home image.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
