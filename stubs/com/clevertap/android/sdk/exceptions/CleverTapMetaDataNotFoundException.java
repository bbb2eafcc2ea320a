/*
 * A checked exception that carries only a message.
 */
package com.clevertap.android.sdk.exceptions;

/**
 * Stand-in for CleverTap's exception (the CleverTap SDK isn't served here): the app's CleverTap
 * settings are missing.
 */
public class CleverTapMetaDataNotFoundException extends Exception {

    public CleverTapMetaDataNotFoundException(String message) {
        super(message);
    }
}
