/*
 * Forwards ad lifecycle and event callbacks to an optional AdListener delegate, with every
 * callback and setter synchronized on this object. Some callbacks also act on two other optional
 * collaborators. On destroy an AdapterInitRunnable is queued on the initializer's manager
 * executor, and an initialization error logs the adapter's class name. Reward events and
 * completion are also passed to the reward callback.
 */
package app.ads.runtime;

import android.os.Bundle;

import app.ads.sdk.core.bridge.BridgeObject;
import app.ads.sdk.core.common.util.SdkHelpers;

public final class DelegatingAdListener extends AdListenerBase implements RewardCallbackReceiver {
  /**
   * May be null at any time; each callback checks it and skips forwarding when it is unset.
   */
  public AdListener delegate;

  /**
   * Set through setInitializer; it is used only by onDestroy and onInitializationError, and only
   * when non-null.
   */
  public AdapterInitializer initializer;

  public RewardCallback rewardCallback;

  @Override
  public final synchronized void onPause(BridgeObject obj) {
    if (delegate != null) {
      delegate.onPause(obj);
    }
  }

  @Override
  public final synchronized void onStop(BridgeObject obj) {
    if (delegate != null) {
      delegate.onStop(obj);
    }
  }

  @Override
  public final synchronized void onDestroy(BridgeObject obj) {
    if (delegate != null) {
      delegate.onDestroy(obj);
    }

    // Hand the initializer's state to a runnable on its manager's executor.
    if (initializer != null) {
      // The delegate is notified first, then the runnable is queued with the initializer's config,
      // callback and adapter.
      initializer.manager.executor.execute(new AdapterInitRunnable(
          initializer, initializer.adapterConfig, initializer.callback, initializer.adapter));
    }
  }

  /**
   * Uses the same lock as the callbacks, so a callback already running finishes with the old
   * delegate before the swap.
   */
  public final synchronized void setDelegate(AdListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public final synchronized void onInitializationError(
      BridgeObject obj, int arg2) {
    if (delegate != null) {
      delegate.onInitializationError(obj, arg2);
    }
    if (initializer != null) {
      // String.valueOf turns a null class name into "null", so the shorter message is logged only
      // for an empty name.
      String valueOf = String.valueOf(initializer.adapter.className);
      SdkHelpers.logError(valueOf.length() != 0 ? "Fail to initialize adapter ".concat(valueOf)
          : new String("Fail to initialize adapter "));
    }
  }

  @Override
  public final synchronized void onRewardEvent(BridgeObject obj, int arg2) {
    if (delegate != null) {
      delegate.onRewardEvent(obj, arg2);
    }
    if (rewardCallback != null) {
      // The same event code given to the delegate is passed on to the reward callback.
      rewardCallback.notifyEvent(arg2);
    }
  }

  @Override
  public final synchronized void onCreate(Bundle savedInstanceState) {
    if (delegate != null) {
      delegate.onCreate(savedInstanceState);
    }
  }

  @Override
  public final synchronized void onStart(BridgeObject obj) {
    if (delegate != null) {
      delegate.onStart(obj);
    }
  }

  @Override
  public final synchronized void onComplete(BridgeObject obj) {
    if (delegate != null) {
      delegate.onComplete(obj);
    }
    if (rewardCallback != null) {
      // Completion reaches the reward callback only after the delegate has been told.
      rewardCallback.notifyComplete();
    }
  }

  @Override
  public final synchronized void onDestroyView(BridgeObject obj) {
    if (delegate != null) {
      delegate.onDestroyView(obj);
    }
  }

  @Override
  public final synchronized void onRestart(BridgeObject obj) {
    if (delegate != null) {
      delegate.onRestart(obj);
    }
  }

  @Override
  public final synchronized void onPostCreate(BridgeObject obj) {
    if (delegate != null) {
      delegate.onPostCreate(obj);
    }
  }

  @Override
  public final synchronized void setRewardCallback(RewardCallback rewardCallback) {
    this.rewardCallback = rewardCallback;
  }

  public final synchronized void setInitializer(AdapterInitializer initializer) {
    this.initializer = initializer;
  }

  @Override
  public final synchronized void onEvent(BridgeObject obj, EventData event) {
    if (delegate != null) {
      delegate.onEvent(obj, event);
    }
  }
}
