/*
 * Counts remainingSeconds down by one per timer run and, on the UI thread, cancels animationTimer
 * once the count drops below zero.
 */
package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final PlayingActivity activity;

    public CountdownTask(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.remainingSeconds--;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: starting at 1, the first run leaves 0 and cancels nothing; the second
                // gives -1 and cancels, and the null check stops a second cancel.
                if (activity.remainingSeconds < 0 && activity.animationTimer != null) {
                    activity.animationTimer.cancel();
                    activity.animationTimer = null;
                }
            }
        });
    }
}
