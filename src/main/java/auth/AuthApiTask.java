/*
 * Holds the state of one auth call. The caller fills its fields, a subclass builds the task call
 * and handles the reply, and results or failures go to the result handler.
 */
package auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.zzp;

/**
 * One call of the auth API: the task call it runs, and the reply it handles.
 */
abstract class AuthApiTask<ResultT, CallbackT> {
    final int kind;
    boolean useLegacyApi;
    boolean skipFeatureCheck;
    TaskResultHandler<ResultT> resultHandler;
    FirebaseAuthCallbacks callbacks;
    FirebaseApp firebaseApp;
    /** The reply's user, by uid. */
    String userInfo;
    /** The signed-in user the call is made for. */
    zzp user;
    String tokenResponse;
    CallbackT callback;

    AuthApiTask(int kind) {
        this.kind = kind;
    }

    public abstract String getApiName();

    public abstract TaskApiCall<FirebaseAuthClient, ResultT> createTaskApiCall();

    public abstract void handleResponse();

    /**
     * resultHandler must be assigned before setResult or setFailure is called; both forward to it,
     * which completes the caller's task.
     */
    final void setResult(ResultT result) {
        resultHandler.setResult(result);
    }

    final void setFailure(Status status) {
        resultHandler.setFailure(status);
    }
}
