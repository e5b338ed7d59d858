package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

public class PlayerStateUpdaterW implements Runnable
{
    public final PlayingActivity activity;

    public PlayerStateUpdaterW(PlayingActivity playingActivity)
    {
        activity = playingActivity;
    }

    @Override
    public void run()
    {
        // Both states are derived from seatC and stored in stateE and stateF.
        activity.stateE = activity.computeState(activity.seatC);
        activity.stateF = activity.computeAltState(activity.seatC);
    }
}
