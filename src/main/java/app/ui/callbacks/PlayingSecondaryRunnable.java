package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

/**
 * Resolves the two seat values for the secondary slot into seatC and seatD.
 */
public class PlayingSecondaryRunnable implements Runnable {
    public final PlayingActivity activity;

    public PlayingSecondaryRunnable(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayingActivity playingActivity = this.activity;
        playingActivity.seatC = playingActivity.resolveSeatA(playingActivity.secondarySlot);
        PlayingActivity playingActivity2 = this.activity;
        playingActivity2.seatD = playingActivity2.resolveSeatB(playingActivity2.secondarySlot);
    }
}
