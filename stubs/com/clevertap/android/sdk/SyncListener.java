/*
 * Neither method has a default, so implementers supply both.
 */
package com.clevertap.android.sdk;

import org.json.JSONObject;

/**
 * Stand-in for CleverTap's sync listener (the CleverTap SDK isn't served here): told when the
 * profile starts with its CleverTap ID and when profile data changes.
 */
public interface SyncListener {

    void profileDataUpdated(JSONObject updates);

    void profileDidInitialize(String cleverTapID);
}
