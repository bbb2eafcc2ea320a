/*
 * executeAsync does the whole answer on the main looper, reading the account file included; the
 * SDK runs the request off the main thread and only the callback on it.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the Facebook SDK's Graph API request (Facebook's services can't be reached here):
 * the /me request, answered with the fields asked for that the stand-in account has, when the
 * token is that account's; the callback runs on the main thread.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = answerMe();
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse answerMe() {
        try {
            JSONObject account = FacebookSdk.readAccount();
            if (accessToken == null || !account.getString("id").equals(accessToken.getUserId())) {
                return new GraphResponse(null, "Invalid OAuth access token");
            }
            JSONObject me = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (account.has(field)) {
                    me.put(field, account.get(field));
                }
            }
            return new GraphResponse(me, null);
        } catch (IOException | JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
    }
}
