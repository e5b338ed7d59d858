package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

/**
 * Stores the position of the local player's played card, where animateCardToCenter ends, into
 * targetX2 and targetY.
 */
public class PlayingSetupRunnable implements Runnable {
    public final PlayingActivity activity;

    public PlayingSetupRunnable(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.targetX2 = this.activity.getViewOffsetX(this.activity.bottomCard);
        this.activity.targetY = this.activity.getViewOffset(this.activity.bottomCard);
    }
}
