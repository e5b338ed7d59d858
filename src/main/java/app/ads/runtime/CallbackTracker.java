/*
 * Wraps a SettableResult whose completion is delivered on the callback executor: a
 * CountingCallback is attached at construction, register attaches one value/failure pair per call,
 * and fail completes the result with a bare Exception.
 */
package app.ads.runtime;

import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class CallbackTracker<T> {
  public final SettableResult<T> source = new SettableResult<>();
  public final AtomicInteger count = new AtomicInteger(0);

  public CallbackTracker() {
    source.addListener(new CompletionRunnable<>(source, new CountingCallback(this)), AdExecutors.callbackExecutor);
  }

  @Deprecated
  public final void register(final ValueCallback<T> tracker, FailureCallback callback) {
    source.addListener(new CompletionRunnable<>(source, new CallbackPair(tracker, callback)), AdExecutors.callbackExecutor);
  }

  @Deprecated
  public final void fail() {
    source.setError(new Exception());
  }

  @Deprecated
  public final int getCount() {
    return count.get();
  }
}
