/*
 * The single callback a phone verification reports: a code was sent, with its verification id and
 * resend token.
 */
package phoneauth;

import com.google.firebase.auth.PhoneAuthProvider;

/**
 * Told of the steps of a phone number's verification.
 */
public interface VerificationCallbacks {
    void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token);
}
