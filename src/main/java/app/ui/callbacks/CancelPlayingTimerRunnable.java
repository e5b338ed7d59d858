/*
 * Stops PlayingActivity's countDownTimer when one is running, clears the field and re-enables
 * bidding; any exception is printed and swallowed.
 */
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
            if (this.activity.countDownTimer != null) {
                this.activity.countDownTimer.cancel();
                // Nulling the field makes a second run do nothing, because the null check then
                // fails.
                this.activity.countDownTimer = null;
                PreferenceManager.formatCompactNumber((long) this.activity.minTime);
                this.activity.setBidEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
