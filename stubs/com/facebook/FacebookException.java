/*
 * An unchecked exception that carries only a message.
 */
package com.facebook;

/**
 * Stand-in for the Facebook SDK's error (Facebook's services can't be reached here).
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
