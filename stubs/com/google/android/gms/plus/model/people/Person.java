package com.google.android.gms.plus.model.people;

/**
 * Stand-in for a Google+ profile (the Google+ API is no longer served): the parts the app reads.
 * Gender is 0 for male, 1 for female, 2 for other.
 */
public interface Person {

    boolean hasAgeRange();

    AgeRange getAgeRange();

    boolean hasGender();

    int getGender();

    boolean hasBirthday();

    String getBirthday();

    interface AgeRange {

        int getMin();
    }
}
