/*
 * A checked exception that carries only a message.
 */
package com.clevertap.android.sdk.exceptions;

/**
 * Stand-in for CleverTap's exception (the CleverTap SDK isn't served here): the app lacks a
 * permission the SDK needs.
 */
public class CleverTapPermissionsNotSatisfied extends Exception {

    public CleverTapPermissionsNotSatisfied(String message) {
        super(message);
    }
}
