/*
 * Runnable that holds an enabled flag and a time, then passes both to the source's listener
 * through onTimedEvent.
 */
package app.ads.runtime;

public final class DelayedCall implements Runnable {
  public final boolean enabled;
  public final long time;
  public final TimedEventSource source;

  public DelayedCall(TimedEventSource source, boolean enabled, long time) {
    this.source = source;
    this.enabled = enabled;
    this.time = time;
  }

  @Override
  public final void run() {
    source.listener.onTimedEvent(enabled, time);
  }
}
