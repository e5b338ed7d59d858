package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

/**
 * PlayingBoundsRunnable - Stores the on-screen position of the left seat picture.
 */
public class PlayingBoundsRunnable implements Runnable {

	public final PlayingActivity activity;

	public PlayingBoundsRunnable(PlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final int[] loc = new int[2];
		activity.leftUserImage.getLocationOnScreen(loc);
		activity.primaryX = loc[0];
		activity.primaryY = loc[1];
	}
}
