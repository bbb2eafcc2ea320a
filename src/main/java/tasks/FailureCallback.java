package tasks;

import callback.FailureListener;

import completion.CompletionSource;

import promo.PromoAdapter;

/**
 * Forwards a failure to TaskHelper.taskCallback together with the stored completion source and
 * adapter.
 */
final class FailureCallback implements FailureListener {

  private final CompletionSource delegate;
  private final PromoAdapter transport;
  private FailureCallback(CompletionSource delegate, PromoAdapter transport) {
    this.delegate = delegate;
    this.transport = transport;
  }

  public static FailureListener create(CompletionSource taskCompletionSource, PromoAdapter scheduler) {
    return new FailureCallback(taskCompletionSource, scheduler);
  }

  @Override
  public void onFailure(Exception ex) {
    TaskHelper.taskCallback(delegate, transport, ex);
  }
}
