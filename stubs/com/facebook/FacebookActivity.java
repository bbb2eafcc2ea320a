/*
 * The activity finishes in onCreate with no screen and always returns RESULT_OK, so an unreadable
 * account reaches the caller only as EXTRA_ERROR.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Facebook's sign-in screen (Facebook's services can't be reached here): it signs in
 * the stand-in account with the permissions asked for and hands the token back as its result.
 */
public class FacebookActivity extends Activity {

    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ERROR = "error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            result.putExtra(EXTRA_USER_ID, FacebookSdk.readAccount().getString("id"));
            result.putExtra(EXTRA_TOKEN, UUID.randomUUID().toString());
            result.putStringArrayListExtra(EXTRA_PERMISSIONS, getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS));
        } catch (IOException | JSONException e) {
            result.putExtra(EXTRA_ERROR, "No account to sign in: " + e.getMessage());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
