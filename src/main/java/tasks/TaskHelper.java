/*
 * Static helpers behind task callbacks: a failure completes the given source with its exception,
 * and a response is reduced to its value.
 */
package tasks;

import api.ApiResponse;

import com.google.android.gms.tasks.TaskCompletionSource;

import promo.Transport;

/**
 * The work behind the task callbacks: a failure completes the source, a response gives its value.
 */
final class TaskHelper {
    private TaskHelper() {
    }

    /**
     * The transport is not used; trySetException leaves a source that is already complete as it
     * is, so a late failure does not throw.
     */
    static void taskCallback(TaskCompletionSource source, Transport transport, Exception ex) {
        source.trySetException(ex);
    }

    static Object mapResponse(ApiResponse response) {
        return response.getValue();
    }
}
