package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

/** PlayingPositionRunnable - Stores the absolute position of the bounds view. */
public class PlayingPositionRunnable implements Runnable {

	public final PlayingActivity activity;

	public PlayingPositionRunnable(PlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.boundsLeft = activity.getAbsoluteLeft(activity.boundsView);
		activity.boundsTop = activity.getAbsoluteTop(activity.boundsView);
	}
}
