package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for the Google+ people API (no longer served): the signed-in user's Google+ profile.
 */
public interface People {

    /** The signed-in user's profile, or null when none is to be had. */
    Person getCurrentPerson(GoogleApiClient client);
}
