package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;
import com.utils.PreferenceManager;

/**
 * Cancels the PlayingActivity timer, if running, and reports the timeout to the activity.
 */
public class CancelPlayingTimerRunnable implements Runnable {
    public final PlayingActivity activity;

    public CancelPlayingTimerRunnable(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The null check and reset make a second run a no-op, so the timeout is reported only
            // once.
            if (this.activity.playingTimer != null) {
                this.activity.playingTimer.cancel();
                this.activity.playingTimer = null;
                // The formatted value is discarded.
                PreferenceManager.formatCompactNumber(this.activity.pendingTime);
                this.activity.onPlayingTimeout(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
