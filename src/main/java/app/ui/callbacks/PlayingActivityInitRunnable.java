/*
 * Runnable that hides the playing screen's bid view by calling activity.hideBidView when it runs.
 */
package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

public class PlayingActivityInitRunnable implements Runnable {
    public final PlayingActivity activity;

    public PlayingActivityInitRunnable(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideBidView();
    }
}
