package auth;

import android.os.IInterface;

/**
 * The binder through which the auth service answers a call; it goes last in each call's parcel.
 */
public interface FirebaseAuthCallbacks extends IInterface {
}
