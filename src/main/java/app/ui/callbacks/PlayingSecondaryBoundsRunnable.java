/*
 * Copies the right seat picture's on-screen coordinates into the activity's secondaryX and
 * secondaryY when run.
 */
package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

/**
 * PlayingSecondaryBoundsRunnable - Stores the on-screen position of the right seat picture.
 */
public class PlayingSecondaryBoundsRunnable implements Runnable {

	public final PlayingActivity activity;

	public PlayingSecondaryBoundsRunnable(PlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// getLocationOnScreen fills the two-element array with x then y, which are meaningful only
		// after the view has been laid out.
		final int[] loc = new int[2];
		activity.rightUserImage.getLocationOnScreen(loc);
		activity.secondaryX = loc[0];
		activity.secondaryY = loc[1];
	}
}
