package auth;

import common.Checks;

public final class ApiKeyBuilder {
    private String apiKey;

    /**
     * The key passes checkNotEmpty here and is checked again by FirebaseAuthOptions.
     */
    public ApiKeyBuilder(String str) {
        this.apiKey = Checks.checkNotEmpty(str);
    }

    public final FirebaseAuthOptions build() {
        return new FirebaseAuthOptions(this.apiKey);
    }
}
