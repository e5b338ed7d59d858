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
        PlayingActivity playingActivity = this.activity;
        playingActivity.trickTargetX = playingActivity.getViewOffsetX(playingActivity.leftCard);
        PlayingActivity playingActivity2 = this.activity;
        playingActivity2.trickTargetY = playingActivity2.getViewOffset(playingActivity2.leftCard);
    }
}
