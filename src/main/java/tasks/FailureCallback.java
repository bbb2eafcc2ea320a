/*
 * Failure listener, built only through create, that carries one completion source and one
 * transport.
 */
package tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import promo.Transport;

/**
 * Forwards a failure to TaskHelper.taskCallback together with the stored completion source and
 * transport.
 */
final class FailureCallback implements OnFailureListener {

  private final TaskCompletionSource delegate;
  private final Transport transport;
  private FailureCallback(TaskCompletionSource delegate, Transport transport) {
    this.delegate = delegate;
    this.transport = transport;
  }

  public static OnFailureListener create(TaskCompletionSource taskCompletionSource, Transport transport) {
    return new FailureCallback(taskCompletionSource, transport);
  }

  @Override
  public void onFailure(Exception ex) {
    // Runs on each failure reported to this listener, passing the same stored source and transport
    // every time.
    TaskHelper.taskCallback(delegate, transport, ex);
  }
}
