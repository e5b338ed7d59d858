package app.ui.callbacks;

import com.brivania.callbreak.PlayingActivity;

/**
 * Stores the screen position of the top seat view into the activity's locationX and locationY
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
        activity.seatTop.getLocationOnScreen(location);
        activity.locationX = location[0];
        activity.locationY = location[1];
    }
}
