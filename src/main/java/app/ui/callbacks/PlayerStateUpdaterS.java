package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

public class PlayerStateUpdaterS implements Runnable
{
    public final PlayingActivity activity;

    public PlayerStateUpdaterS(PlayingActivity playingActivity)
    {
        activity = playingActivity;
    }

    @Override
    public void run()
    {
        // Both states are derived from seatB and stored in stateC and stateD.
        activity.stateC = activity.computeState(activity.seatB);
        activity.stateD = activity.computeAltState(activity.seatB);
    }
}
