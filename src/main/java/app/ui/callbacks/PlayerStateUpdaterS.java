/*
 * Records rightCard's position, with X from getViewOffsetX and Y from getViewOffset, into targetX
 * and targetY2 on the PlayingActivity each time it runs.
 */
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
        // The right seat's played card is where animatePlayedCard ends.
        activity.targetX = activity.getViewOffsetX(activity.rightCard);
        activity.targetY2 = activity.getViewOffset(activity.rightCard);
    }
}
