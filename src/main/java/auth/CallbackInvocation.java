/*
 * One call on VerificationCallbacks, given its arguments as an array.
 */
package auth;

import phoneauth.VerificationCallbacks;

/**
 * One call made on the phone verification callbacks.
 */
interface CallbackInvocation {
    void invoke(VerificationCallbacks callbacks, Object... args);
}
