package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

/**
 * Stores the position of the left seat's played card, where the left card flight ends, into
 * trickTargetX and trickTargetY.
 */
public class PlayingSecondaryRunnable implements Runnable {
    public final PlayingActivity activity;

    public PlayingSecondaryRunnable(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.trickTargetX = this.activity.getViewOffsetX(this.activity.leftCard);
        this.activity.trickTargetY = this.activity.getViewOffset(this.activity.leftCard);
    }
}
