/*
 * Bid timer for the playing screen: ticks do nothing, and when the full duration runs out without
 * cancel() the bid dialog is dismissed and bidding is enabled again.
 */
package app.ui.callbacks;

import android.os.CountDownTimer;

import com.brivania.callbreak.PlayingActivity;
import com.utils.PreferenceManager;

public class PlayingCountdownTimer extends CountDownTimer {

    public final PlayingActivity activity;


    /**
     * Both times are in milliseconds; counting starts only when start() is called.
     */
    public PlayingCountdownTimer(PlayingActivity activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long leftTimeInMilliseconds) {
    }

    @Override
    public void onFinish() {
        PreferenceManager.dismissDialogSafely(activity.bidDialog);
        // The controls that onTurnMessage disabled for the bid are enabled again.
        activity.setBidEnabled(true);
    }
}
