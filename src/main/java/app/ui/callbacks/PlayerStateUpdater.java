package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

public class PlayerStateUpdater implements Runnable
{
    public final PlayingActivity activity;

    public PlayerStateUpdater(PlayingActivity playingActivity)
    {
        activity = playingActivity;
    }

    @Override
    public void run()
    {
        // Both states are derived from the same seat; this runnable only updates stateA and
        // stateB.
        activity.stateA = activity.computeState(activity.seatA);
        activity.stateB = activity.computeAltState(activity.seatA);

    }
}
