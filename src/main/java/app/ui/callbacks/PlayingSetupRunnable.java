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
        PlayingActivity playingActivity = this.activity;
        playingActivity.targetX2 = playingActivity.getViewOffsetX(playingActivity.bottomCard);
        PlayingActivity playingActivity2 = this.activity;
        playingActivity2.targetY = playingActivity2.getViewOffset(playingActivity2.bottomCard);
        PlayingActivity playingActivity3 = this.activity;
        // These locals are read but not used; only the two field assignments take effect.
        int seatA = playingActivity3.targetX2;
        int seatB = playingActivity3.targetY;
    }
}
