/*
 * Completes a TaskCompletionSource once, either with a value or with the failure status wrapped in
 * an ApiException.
 */
package auth;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes a task call's source with its task's result or failure.
 */
final class TaskResultHandler<ResultT> {
    private final TaskCompletionSource<ResultT> source;

    TaskResultHandler(AuthApiTask<ResultT, ?> task, TaskCompletionSource<ResultT> source) {
        this.source = source;
    }

    /**
     * A source takes only one outcome; a second setResult or setFailure throws
     * IllegalStateException.
     */
    void setResult(ResultT result) {
        source.setResult(result);
    }

    void setFailure(Status status) {
        source.setException(new ApiException(status));
    }
}
