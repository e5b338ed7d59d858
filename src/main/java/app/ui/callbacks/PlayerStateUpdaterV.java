/*
 * Records topCardTop's position, with X from getViewOffsetX and Y from getViewOffset, into
 * handStartX and handStartY on the PlayingActivity each time it runs.
 */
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
        // The card at the top seat is where animateTopCard starts.
        activity.handStartX = activity.getViewOffsetX(activity.topCardTop);
        activity.handStartY = activity.getViewOffset(activity.topCardTop);
    }
}
