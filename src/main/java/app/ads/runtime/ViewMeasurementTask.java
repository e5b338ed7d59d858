/*
 * Collects view measurement signals by calling a static method through reflection with the view,
 * the activity and an extra-signal flag. The returned values are written into the shared AdSignals
 * builder.
 */
package app.ads.runtime;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ViewMeasurementTask extends ReflectiveSignalTask {

  public final View view;
  public final Activity activity;

  public ViewMeasurementTask(
      SignalCollector context,
      String source,
      String expectedMeasurements,
      AdSignals.SignalsBuilder slotId,
      int requestTime,
      View view,
      Activity activity) {
    super(context, source, expectedMeasurements, slotId, requestTime, 62);
    this.view = view;
    this.activity = activity;
  }

  @Override
  public final void collectSignals()
      throws IllegalAccessException, InvocationTargetException {
    // Without a view, nothing is invoked or recorded.
    if (view == null) {
      return;
    }
    Flag<Boolean> extraSignalFlag = Flags.EXTRA_VIEW_SIGNAL;
    boolean isExtraSignalEnabled = SdkState.current.flagReader.read(extraSignalFlag);

    // A null receiver means a static call. The array must hold two Longs, plus a String at index 2
    // when the flag is on, or the casts below throw.
    Object[] measurements = (Object[]) method.invoke(null, view, activity, isExtraSignalEnabled);

    // Every copy check and field write happens under the builder's lock.
    synchronized (builder) { // Store the measurements.
      long firstValue = (Long) measurements[0];
      // Copy-on-write runs at most once, because needsCopy is cleared after the first copy and
      // later checks then skip it.
      if (builder.needsCopy) {
        builder.copyOnWrite();
        builder.needsCopy = false;
      }
      AdSignals signals = (AdSignals) builder.instance;
      // Each set bit marks its measurement field as present.
      signals.fieldFlags |= 0x4000000;
      signals.primaryMeasurement = firstValue;

      long secondValue = (Long) measurements[1];
      if (builder.needsCopy) {
        builder.copyOnWrite();
        builder.needsCopy = false;
      }
      AdSignals updated = (AdSignals) builder.instance;
      updated.fieldFlags |= 0x8000000;
      updated.secondaryMeasurement = secondValue;

      if (isExtraSignalEnabled) {
        String data = (String) measurements[2];
        if (builder.needsCopy) {
          builder.copyOnWrite();
          builder.needsCopy = false;
        }
        // The extra value is stored only when the flag passed to the reflective call was on.
        AdSignals.setExtraSignal((AdSignals) builder.instance, data);
      }
    }
  }
}
