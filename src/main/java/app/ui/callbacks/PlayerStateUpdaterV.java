package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

public class PlayerStateUpdaterV implements Runnable
{
    public final PlayingActivity activity;

    public PlayerStateUpdaterV(PlayingActivity playingActivity)
    {
        activity = playingActivity;
    }

    @Override
    public void run()
    {
        // Both states are derived from seatD and stored in stateG and stateH.
        activity.stateG = activity.computeState(activity.seatD);
        activity.stateH = activity.computeAltState(activity.seatD);
    }
}
