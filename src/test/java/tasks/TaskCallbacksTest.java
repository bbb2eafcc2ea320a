/*
 * Checks two task helpers. FailureCallback.create binds a TaskCompletionSource, so onFailure fails
 * that source's task. ResponseMapper's shared instance returns an ApiResponse's value, and any
 * other input throws ClassCastException.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import api.ApiResponse;

import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;

import promo.Transport;

public class TaskCallbacksTest {

    @Test
    public void failureCallbackFailsTheStoredSource() {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        Exception failure = new IllegalStateException("offline");
        FailureCallback.create(source, new Transport() { }).onFailure(failure);
        // assertSame requires the very exception object to reach the task, not just an equal one.
        assertSame(failure, source.getTask().getException());
    }

    @Test
    public void responseMapperGivesTheResponseValueAndRefusesOtherInput() {
        assertEquals("trailer", ResponseMapper.getInstance().apply(new ApiResponse("trailer")));
        assertThrows(ClassCastException.class, () -> ResponseMapper.getInstance().apply("trailer"));
    }
}
