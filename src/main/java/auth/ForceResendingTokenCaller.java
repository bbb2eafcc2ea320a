package auth;

import com.google.firebase.auth.PhoneAuthProvider;

import phoneauth.VerificationCallbacks;

final class ForceResendingTokenCaller implements CallbackInvocation {
    private final String key;

    /**
     * Keeps only the key. Every invoke passes that same key to onCodeSent.
     */
    ForceResendingTokenCaller(CallbackDispatcher dispatcher, String str) {
        this.key = str;
    }

    @Override
    public final void invoke(VerificationCallbacks callbacks, Object... args) {
        callbacks.onCodeSent(this.key, PhoneAuthProvider.ForceResendingToken.J());
    }
}
