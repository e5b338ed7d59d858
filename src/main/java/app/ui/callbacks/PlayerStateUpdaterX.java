package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

public class PlayerStateUpdaterX implements Runnable
{
    public final PlayingActivity activity;

    public PlayerStateUpdaterX(PlayingActivity playingActivity)
    {
        activity = playingActivity;
    }

    @Override
    public void run()
    {
        // Both states are derived from seatE and stored in stateI and stateJ.
        activity.stateI = activity.computeState(activity.seatE);
        activity.stateJ = activity.computeAltState(activity.seatE);
    }
}
