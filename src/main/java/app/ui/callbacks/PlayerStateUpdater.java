/*
 * Records topCard's position, with X from getViewOffsetX and Y from getViewOffset, into
 * handTargetX and handTargetY on the PlayingActivity each time it runs.
 */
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
        // The top seat's played card is where animateTopCard ends.
        activity.handTargetX = activity.getViewOffsetX(activity.topCard);
        activity.handTargetY = activity.getViewOffset(activity.topCard);

    }
}
