package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

/**
 * Stores the screen position of the top seat picture into the activity's cardSpacing and topSeatY
 * fields.
 */
public class LocationRunnable implements Runnable {
    public final PlayingActivity activity;

    public LocationRunnable(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        int[] location = new int[2];
        activity.topUserImage.getLocationOnScreen(location);
        activity.cardSpacing = location[0];
        activity.topSeatY = location[1];
    }
}
