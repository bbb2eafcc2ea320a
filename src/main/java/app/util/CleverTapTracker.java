/*
 * Wraps the CleverTap SDK instance. initLocation obtains the instance, enables personalization,
 * registers this object as the sync listener and copies any known location into PrefsStore. When
 * the SDK reports a profile ID through profileDidInitialize, the ID is posted to the backend in a
 * signed, Base64-encoded request and then saved in preferences. The push methods forward events,
 * the FCM token and social profiles to the instance. initLocation must therefore have run
 * successfully first, because cleverTap stays null until it does.
 */
package app.util;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;

import app.model.ApiResponse;

import com.clevertap.android.sdk.SyncListener;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.android.gms.plus.model.people.Person;
import com.lordenix.firstkutservice.FirstKutAPIService;

import java.net.URLEncoder;
import java.util.HashMap;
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

public class CleverTapTracker implements SyncListener {
    private Context context;
    private com.clevertap.android.sdk.CleverTapAPI cleverTap = null;
    /**
     * Last coordinates read from the SDK; they stay 0.0 when no location was available.
     */
    private double latitude = 0.0, longitude = 0.0;
    private PrefsStore prefs;

    public CleverTapTracker(Context context) {
        this.context = context;
        prefs = new PrefsStore(context);
    }

    @Override
    public void profileDataUpdated(JSONObject updates) {
        // Called by the SDK when profile data syncs; it only logs, and logging does nothing.
        AppUtils.logMessage("CleverTapID_json", updates.toString()+"===");
    }

    public void initLocation() {
        try {
            com.clevertap.android.sdk.CleverTapAPI.setDebugLevel(1);
            // If getInstance throws either caught exception, cleverTap is never assigned, and
            // later push calls then fail with NullPointerException.
            cleverTap = com.clevertap.android.sdk.CleverTapAPI.getInstance(context);

            cleverTap.enablePersonalization();

            // Registering this object routes the profileDidInitialize and profileDataUpdated
            // callbacks to it.
            cleverTap.setSyncListener(this);
            Location loc = cleverTap.getLocation();

            if (loc != null) {
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
                AppUtils.logMessage("CleverTap_IN", latitude + " == " + longitude);
                // Coordinates are saved as strings through concatenation, so 12.5 is stored as
                // "12.5".
                prefs.setLatitude(latitude + "");
                prefs.setLongitude(longitude + "");
            } else {
                cleverTap.setLocation(loc);
            }

        } catch (CleverTapMetaDataNotFoundException e) {
            e.printStackTrace();
        } catch (CleverTapPermissionsNotSatisfied cleverTapPermissionsNotSatisfied) {
            cleverTapPermissionsNotSatisfied.printStackTrace();
        }
    }

    public void pushEvent (String eventName){
        cleverTap.event.push(eventName);
    }

    public void pushEventWithData(String eventName, HashMap<String, Object> eventAction) {
        cleverTap.event.push(eventName, eventAction);
    }

    public void pushFcmRegistrationId(String token) {
        cleverTap.data.pushFcmRegistrationId(token, true);
    }

    @Override
    public void profileDidInitialize(String cleverTapID) {
            // sendUserData only enqueues an asynchronous request, so the ID is saved right after
            // without waiting for the server's reply.
            AppUtils.logMessage("CleverTapID", cleverTapID + "" );
            // Send CleverTap id to the server
            sendUserData(cleverTapID);
            prefs.setClevertapId(cleverTapID);

    }

    public void pushProfile(JSONObject profileUpdate) {
        // Despite the generic name, this forwards the JSON to the SDK's Facebook-user profile
        // call.
        cleverTap.profile.pushFacebookUser(profileUpdate);
    }

    public void pushGooglePlusPerson(Person person) {
        cleverTap.profile.pushGooglePlusPerson(person);
    }

    // Sending clevertap id to server
    private void sendUserData(String clevertapID) {
        JSONObject object = new JSONObject();
        String encPost = "";
        // The salt is a fresh string from "0" to "99", and the signature is the MD5 hex of a fixed
        // key followed by that salt; both fields are sent together.
        String random = AppUtils.randomNumber();
        String sign = AppUtils.md5("SIGNING_KEY_PLACEHOLDER" + random);

        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("sign", sign);
            requestObj.put("salt", random);
            // getUserId returns 0 when no user id has been saved, and in that case the userid
            // field is left out.
            if (prefs.getUserId() != 0)
                requestObj.put("userid", prefs.getUserId());
            requestObj.put("package", AppUtils.packageName);
            // The udid field carries the device's ANDROID_ID from Settings.Secure.
            requestObj.put("udid", Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // A null or empty ID leaves the clevertap_id field out.
            if (clevertapID != null && !clevertapID.equals(""))
                requestObj.put("clevertap_id", clevertapID);

            // Everything is nested under one key, giving a shape like
            // {"getusers":{"sign":...,"salt":"42","package":...,"udid":...}}.
            object.put("getusers", requestObj);

            String base64Str =
                    Base64Encoder.encodeBase64(object.toString());

            // The JSON text is Base64-encoded first and then URL-encoded, so '+', '/' and '=' in
            // the Base64 output become %2B, %2F and %3D.
            encPost = URLEncoder.encode(base64Str);
        } catch (Exception e) {
        }
        // The encoded string is sent as a text/plain body, not as JSON.
        okhttp3.RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), encPost);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        // A new OkHttp client and Retrofit instance are built on every call, with 60-second
        // connect and read timeouts. The logging interceptor at level NONE records nothing.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL)
                .client(client).addConverterFactory(GsonConverterFactory.create()).build();
        FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
        // getSections1 takes the action name and the body, and the returned Call is enqueued so
        // that it runs off the calling thread.
        Call<ApiResponse> call = service.getSections1("getclevertaporregisterid", requestBody);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Both callbacks only log, so a failed or non-success reply changes no state and
                // is not retried.
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null) {
                        if (status.equalsIgnoreCase("success")){
                            AppUtils.logMessage("CLeverTap_call", status + "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.logMessage("CLeverTap_call", t.getMessage() + "");
            }
        });
    }
}
