package auth;

import com.google.firebase.auth.PhoneAuthProvider;

import phoneauth.VerificationCallbacks;

final class ForceResendingTokenCaller implements CallbackInvocation {
    private final String verificationId;

    /**
     * Keeps only the verification id. Every invoke passes that same id to onCodeSent.
     */
    ForceResendingTokenCaller(CallbackDispatcher dispatcher, String verificationId) {
        this.verificationId = verificationId;
    }

    @Override
    public final void invoke(VerificationCallbacks callbacks, Object... args) {
        callbacks.onCodeSent(this.verificationId, PhoneAuthProvider.ForceResendingToken.J());
    }
}
