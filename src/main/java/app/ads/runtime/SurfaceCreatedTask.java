/*
 * Runnable that sends a surfaceCreated event with no arguments through AdVideoView.dispatchEvent.
 */
package app.ads.runtime;

public final class SurfaceCreatedTask implements Runnable {
  public final AdVideoView target;

  public SurfaceCreatedTask(AdVideoView target) {
    this.target = target;
  }

  @Override
  public final void run() {
    AdVideoView.dispatchEvent(this.target, "surfaceCreated", new String[0]);
  }
}
