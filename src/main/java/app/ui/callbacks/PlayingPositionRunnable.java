package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

/** PlayingPositionRunnable - Stores the absolute position of the bottom seat picture. */
public class PlayingPositionRunnable implements Runnable {

	public final PlayingActivity activity;

	public PlayingPositionRunnable(PlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.bottomSeatX = activity.getViewOffsetX(activity.bottomUserImage);
		activity.bottomSeatY = activity.getViewOffset(activity.bottomUserImage);
	}
}
