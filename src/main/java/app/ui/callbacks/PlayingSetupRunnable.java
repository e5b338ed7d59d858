package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

/**
 * Resolves the two seat values for the current slot on the activity.
 */
public class PlayingSetupRunnable implements Runnable {
    public final PlayingActivity activity;

    public PlayingSetupRunnable(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayingActivity playingActivity = this.activity;
        playingActivity.seatA = playingActivity.resolveSeatA(playingActivity.currentSlot);
        PlayingActivity playingActivity2 = this.activity;
        playingActivity2.seatB = playingActivity2.resolveSeatB(playingActivity2.currentSlot);
        PlayingActivity playingActivity3 = this.activity;
        // These locals are read but not used; only the two field assignments take effect.
        int seatA = playingActivity3.seatA;
        int seatB = playingActivity3.seatB;
    }
}
