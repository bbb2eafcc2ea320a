package tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import promo.PromoAdapter;

/**
 * Forwards a failure to TaskHelper.taskCallback together with the stored completion source and
 * adapter.
 */
final class FailureCallback implements OnFailureListener {

  private final TaskCompletionSource delegate;
  private final PromoAdapter transport;
  private FailureCallback(TaskCompletionSource delegate, PromoAdapter transport) {
    this.delegate = delegate;
    this.transport = transport;
  }

  public static OnFailureListener create(TaskCompletionSource taskCompletionSource, PromoAdapter scheduler) {
    return new FailureCallback(taskCompletionSource, scheduler);
  }

  @Override
  public void onFailure(Exception ex) {
    TaskHelper.taskCallback(delegate, transport, ex);
  }
}
