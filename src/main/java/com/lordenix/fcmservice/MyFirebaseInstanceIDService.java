/*
 * Registers a newly issued push token with the backend and CleverTap. onNewToken builds the
 * preference store and the CleverTap tracker, then saveToken passes the token along four ways: to
 * the backend through registerDevice, to CleverTap, to local preferences, and to the log.
 * registerDevice builds a signed JSON payload, wraps it under a "getusers" key, Base64-encodes and
 * URL-encodes it, and posts it as plain text through a Retrofit call. The server response is only
 * logged and never changes any state.
 */
package com.lordenix.fcmservice;

import app.util.Base64Encoder;
import app.util.CleverTapTracker;
import app.util.PrefsStore;
import app.util.AppUtils;

import android.provider.Settings;

import app.model.ApiResponse;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.lordenix.firstkutservice.FirstKutAPIService;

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

import api.ApiUrls;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    private CleverTapTracker tokenUploader = null;
    private PrefsStore userStore;


    @Override
    public void onNewToken(String token) {
        // Both fields are created here on every token event, and they must exist before saveToken
        // runs, because saveToken reads both and tokenUploader starts out null.
        userStore = new PrefsStore(getApplicationContext());
        tokenUploader = new CleverTapTracker(getApplicationContext());
        tokenUploader.initLocation();
        //Create Token on Server
        saveToken(token);

    }

    private void saveToken(String token) {

        // registerDevice only enqueues the request, so the CleverTap push and the local save below
        // run at once, without waiting for the server.
        registerDevice(token);
        tokenUploader.pushFcmRegistrationId(token);
        userStore.setFcmToken(token);
        AppUtils.logMessage("MyFirebaseIIDService", token + "");
    }

    private void registerDevice(String regId) {
        String encodedData = null;
        // The request is signed with a hash of the shared secret and a random salt
        String salt = AppUtils.randomNumber();
        // The server gets both the salt and the MD5 of a fixed prefix joined to that salt, so each
        // request carries a fresh salt and signature pair.
        String sign = AppUtils.md5("YOUR_SIGN_SECRET" + salt);

        try {
            JSONObject postData = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            postData.put("sign", sign);
            postData.put("salt", salt);
            postData.put("package", AppUtils.packageName);
            // userid is sent only when the store holds a nonzero id, so for a user id of 0 the key
            // is left out of the payload entirely.
            if (userStore.getUserId() != 0) {
                postData.put("userid", userStore.getUserId());
            }

            postData.put("udid", Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID));

            // A null or empty token leaves out register_id, and the request still goes out with
            // the other fields.
            if (regId != null && !regId.equals("")) {
                postData.put("register_id", regId);

            }
            jsonObject.put("getusers", postData);
            // The body is shaped as {"getusers": {sign, salt, package, userid?, udid,
            // register_id?}}. It is Base64-encoded first and then URL-encoded.
            encodedData = URLEncoder.encode(Base64Encoder.encodeBase64(jsonObject.toString()));
        } catch (Exception e) {

        }
        RequestBody postParams = RequestBody.create(MediaType.parse("text/plain"), encodedData);

        // Level.NONE means the interceptor is attached but logs nothing.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor)
                .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();


        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();

        final FirstKutAPIService apiInterface = retrofit.create(FirstKutAPIService.class);

        // A new client and Retrofit instance are built on every call, so the 60-second connect and
        // read timeouts apply to this request alone.
        Call<ApiResponse> responseCall = apiInterface.getSections1("getclevertaporregisterid", postParams);
        responseCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                // A missing body or a status other than "success" is ignored without a retry, and
                // a failure in onFailure is only logged.
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null && status.equalsIgnoreCase("success")) {
                        AppUtils.logMessage("CLeverTap_call", status + "");
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable e) {

                AppUtils.logMessage("CLeverTap_call", e.getMessage() + "");


            }
        });
    }

}
