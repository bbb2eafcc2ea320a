/*
 * Collects a name, e-mail address and comment, validates them, and posts them to the "feedback"
 * action. The payload is signed, Base64-encoded and URL-encoded JSON. initViews must run before
 * the send listener is attached because it assigns the fields, sessionManager and deviceId that
 * the listener and sendFeedback use. A non-cancelable progress dialog blocks the screen until the
 * asynchronous callback dismisses it.
 */
package com.lordenix;

import app.model.ApiResponse;
import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.PrefsStore;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatEditText;

import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

import base.BaseActivity;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

import api.ApiUrls;

public class FeedBackActivity extends BaseActivity {

    private Button sendButton;
    private AppCompatEditText nameField, emailField, commentField;
    private Toolbar toolbar;
    private TextView titleText;
    private ImageView headerImage;
    private String deviceId;
    private Context context;
    private PrefsStore sessionManager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any route back, including the toolbar home item and the header image, passes through
        // here, so the exit animation always plays.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        context = this;
        MyApplication.getInstance(this).trackScreenView("Feedback");
        // Must come before the listener setup below, because sendButton is null until initViews
        // assigns it.
        initViews();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is trimmed, so whitespace-only input counts as empty. Only the first empty
                // field is reported, in the order name, e-mail, comment.
                if (nameField.getText().toString().trim().equals("") || emailField.getText().toString().trim().equals("") || commentField.getText().toString().trim().equals("")) {
                    if (nameField.getText().toString().trim().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_LONG).show();
                    } else if (emailField.getText().toString().trim().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter your e-mail address", Toast.LENGTH_LONG).show();
                    } else if (commentField.getText().toString().trim().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter your comment/s", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The format check runs only once all three fields are non-empty. A failure
                    // returns before the network check.
                    if (!isValidEmail(emailField.getText().toString().trim())) {
                        Toast.makeText(getApplicationContext(), "Please enter a valid email address", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When offline, nothing is sent and only the no_internet string is shown.
                    if (AppUtils.isNetworkConnected(context)) {

                        MyApplication.getInstance(context).trackEvent(AppUtils.FEEDBACK_ACTIVITY_NAME, "Action - click", "SendFeddback click");

                        sendFeedback(nameField.getText().toString().trim(), emailField.getText().toString().trim(), commentField.getText().toString().trim());
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item is routed through onBackPressed so the transition applies, and the
        // superclass result is still returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    public void sendFeedback(String name, String email, String comment)
    {
        // The dialog cannot be cancelled by the user, so only the dismiss calls in the callback
        // below close it.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Pleas wait...");
        progressDialog.show();

        // Request signature: md5 of the shared secret followed by a random salt
        String salt = AppUtils.randomNumber();
        String sign = AppUtils.md5("YOUR_SIGN_SECRET" + salt);
        // Stays null if building the JSON throws, because the catch block below does nothing.
        String feed_request = null;
        try {
            JSONObject json = new JSONObject();
            JSONObject feed = new JSONObject();
            feed.put("sign", sign);
            feed.put("salt", salt);
            feed.put("package", AppUtils.packageName);
            feed.put("udid", deviceId);
            feed.put("name", name);
            feed.put("email", email);
            // userid is included only when the stored id is non-zero; otherwise the key is absent
            // from the payload.
            if (sessionManager.getUserId() != 0) {
                feed.put("userid", sessionManager.getUserId());
            }
            // The comment is Base64-encoded here and then encoded again as part of the whole JSON
            // on the next lines, so the server receives it double-encoded.
            feed.put("comment", Base64Encoder.encodeBase64(comment));
            json.put("getusers", feed);
            String encode = Base64Encoder.encodeBase64(json.toString());
            // URL-encoding turns the '+', '/' and '=' characters of the Base64 text into percent
            // escapes before it is sent as a text/plain body.
            feed_request = URLEncoder.encode(encode);
        } catch (Exception e)
        {

        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("text/plain"), feed_request);

        // Level NONE means the interceptor logs nothing. A new client and Retrofit instance are
        // built on every send, with 60-second connect and read timeouts.
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
        Call<ApiResponse> call = service.getSections1("feedback", requestBody);

        // The call runs asynchronously. Retrofit on Android delivers these callbacks on the main
        // thread, which lets them touch the views and the dialog.
        call.enqueue(new Callback<ApiResponse>()
        {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response)
            {
                ApiResponse apiResponse = null;
                if (response.body() != null)
                {

                    apiResponse = response.body();
                    // The fields are cleared and thanks shown only for status "success". Any other
                    // status, or an empty body, just dismisses the dialog with no message.
                    if (apiResponse.getStatus() != null && apiResponse.getStatus().equals("success"))
                    {
                        emailField.setText("");
                        commentField.setText("");
                        nameField.setText("");

                        nameField.setFocusable(true);

                        Toast.makeText(getApplicationContext(), "Thank You for your valuable feedback.", Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                }
                else
                {
                    if (progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t)
            {
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }

                // The same no_internet message is shown for every failure, whatever the cause.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Suppresses the lint warning for reading Settings.Secure.ANDROID_ID below; the value is sent
     * later as "udid".
     */
    @SuppressLint("HardwareIds")
    public void initViews()
    {
        toolbar = findViewById(R.id.toolbar);

        titleText = findViewById(R.id.txtToolbarTitle);
        headerImage = findViewById(R.id.imgHeaderHome);
        titleText.setText("Feedback");

        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sessionManager = new PrefsStore(getApplicationContext());
        sendButton = findViewById(R.id.btn_sendfeedback);
        nameField = findViewById(R.id.edt_namefeedback);
        emailField = findViewById(R.id.edt_emailfeedback);
        commentField = findViewById(R.id.edt_commentfeedback);
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
