/*
 * Carries the API key for the internal auth Api and gives options value semantics. equals and
 * hashCode both use the key and the inherited enabled flag. copy goes through clone, which builds
 * a new instance from the key via ApiKeyBuilder.
 */
package auth;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

public final class FirebaseAuthOptions extends BaseAuthOptions implements Api.ApiOptions.HasOptions {
    private final String apiKey;

    FirebaseAuthOptions(String apiKey) {
        // A null or empty key is rejected with this message, so every instance holds a usable key
        // even when it is built without ApiKeyBuilder.
        this.apiKey = Preconditions.checkNotEmpty(apiKey, "A valid API key must be provided");
    }

    @Override
    public final BaseAuthOptions copy() {
        try {
            return (FirebaseAuthOptions) clone();
        } catch (Throwable thrown) {
            // clone declares the checked CloneNotSupportedException but copy cannot, so rethrow
            // passes it on unchecked and `throw` tells the compiler that this branch ends.
            throw rethrow(thrown);
        }
    }

    public final String getApiKey() {
        return this.apiKey;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new ApiKeyBuilder(this.apiKey).build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FirebaseAuthOptions)) {
            return false;
        }
        FirebaseAuthOptions other = (FirebaseAuthOptions) obj;
        return Objects.equal(this.apiKey, other.apiKey) && this.enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // 1 ^ flag adds 0 when enabled is true and 1 when it is false, so the same key hashes one
        // apart depending on the flag.
        return Objects.hashCode(this.apiKey) + (1 ^ (this.enabled ? 1 : 0));
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
