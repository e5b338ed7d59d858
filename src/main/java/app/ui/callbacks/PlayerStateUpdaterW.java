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
        // The card at the left seat is where animateLeftCard starts and a trick won by the left
        // seat ends.
        activity.leftSeatX = activity.getViewOffsetX(activity.leftCardLeft);
        activity.leftSeatY = activity.getViewOffset(activity.leftCardLeft);
    }
}
