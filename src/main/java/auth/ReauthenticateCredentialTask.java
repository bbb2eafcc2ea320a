/*
 * Reauthenticates with a generic AuthCredential through the auth service. The constructor wraps
 * the converted credential in a zzdm request. createTaskApiCall sends it through the newer or the
 * legacy service call, depending on inherited flags. handleResponse builds a user from the
 * returned info, and that user must match the task's existing user before the callback runs and
 * the task result is set.
 */
package auth;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.zzdm;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

import authinternal.CredentialConverter;
import authinternal.UserCallback;

final class ReauthenticateCredentialTask extends AuthApiTask<Object, UserCallback> {
    private final zzdm request;

    public ReauthenticateCredentialTask(AuthCredential credential, String str) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        // The credential is converted together with the extra string, then passed through J(false)
        // before wrapping. A null credential fails on the line above, before any conversion.
        this.request = new zzdm(CredentialConverter.convert(credential, str).J(false));
    }

    @Override
    public final String getApiName() {
        return "reauthenticateWithCredentialWithData";
    }

    @Override
    public final TaskApiCall<FirebaseAuthClient, Object> createTaskApiCall() {
        TaskApiCall.Builder<FirebaseAuthClient, Object> builder = TaskApiCall.<FirebaseAuthClient, Object>builder().setAutoResolveMissingFeatures(false);
        Feature[] features;
        // The service must support the newer call unless the legacy path is used or the check is skipped
        if (this.useLegacyApi || this.skipFeatureCheck) {
            features = null;
        } else {
            // When the legacy path is off and the check is not skipped, the service must offer
            // v0_2.b. Because auto-resolution was turned off above, a service without it is not
            // updated automatically.
            features = new Feature[]{com.google.android.gms.internal.firebase_auth.v0_2.b};
        }
        return builder.setFeatures(features).run((client, taskSource) -> {
            // The handler links this task to the task source before the service call is made, so
            // it is already in place when the call starts.
            this.resultHandler = new TaskResultHandler<>(this, taskSource);
            if (this.useLegacyApi) {
                client.getService().reauthenticateWithCredential(this.request.J(), this.callbacks);
                return;
            }
            client.getService().reauthenticateWithCredentialWithData(this.request, this.callbacks);
        }).build();
    }

    @Override
    public final void handleResponse() {
        zzp updatedUser = FirebaseAuthApi.createUser(this.firebaseApp, this.userInfo);
        // Reauthentication must keep the same user
        if (!this.user.O().equalsIgnoreCase(updatedUser.O())) {
            setFailure(new Status(17024));
            return;
        }
        // onUserUpdated runs before setResult, so the update has been passed on by the time the
        // task completes.
        this.callback.onUserUpdated(this.tokenResponse, updatedUser);
        setResult(new zzj(updatedUser));
    }
}
