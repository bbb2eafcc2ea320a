/*
 * Checks once, when built, that the API key is non-empty, then wraps it in a new
 * FirebaseAuthOptions on every build call.
 */
package auth;

import com.google.android.gms.common.internal.Preconditions;

public final class ApiKeyBuilder {
    private String apiKey;

    public ApiKeyBuilder(String apiKey) {
        this.apiKey = Preconditions.checkNotEmpty(apiKey);
    }

    public final FirebaseAuthOptions build() {
        return new FirebaseAuthOptions(this.apiKey);
    }
}
