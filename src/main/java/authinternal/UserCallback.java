/*
 * Receives the token response and the zzp user after a call updates them.
 */
package authinternal;

import com.google.firebase.auth.internal.zzp;

/**
 * Told of a user that a call has updated, with the token the service gave.
 */
public interface UserCallback {
    void onUserUpdated(String tokenResponse, zzp user);
}
