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
        // The card at the right seat is where animatePlayedCard starts and a trick won by the
        // right seat ends.
        activity.originX = activity.getViewOffsetX(activity.rightCardRight);
        activity.originY = activity.getViewOffset(activity.rightCardRight);
    }
}
