/*
 * sdkInitialize only keeps the context. readAccount rereads the file on each call, relative to the
 * working directory.
 */
package com.facebook;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Facebook SDK's entry point (Facebook's services can't be reached here):
 * it keeps the application context it is started with, and holds the one account that the
 * stand-in sign-in (FacebookActivity) signs in and the Graph stand-in (GraphRequest) answers for,
 * read from the file {@value #ACCOUNT_FILE}.
 */
public final class FacebookSdk {

    static final String ACCOUNT_FILE = "stubs/com/facebook/account.json";

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            // The SDK throws FacebookSdkNotInitializedException here instead.
            throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }

    static JSONObject readAccount() throws IOException, JSONException {
        try (InputStream in = new FileInputStream(ACCOUNT_FILE)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new JSONObject(bytes.toString("UTF-8"));
        }
    }
}
