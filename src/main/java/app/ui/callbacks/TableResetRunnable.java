/*
 * Resets the table view: all four seat frames are hidden, bidding is turned off, and the boot
 * value group is shown only when gameMode is not OFFLINE.
 */
package app.ui.callbacks;

import android.view.View;

import com.brivania.callbreak.PlayingActivity;

public class TableResetRunnable implements Runnable {
    public final PlayingActivity activity;

    public TableResetRunnable(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // INVISIBLE keeps each frame's layout space, so the table does not shift while seats are
        // hidden.
        activity.leftUserFrame.setVisibility(View.INVISIBLE);
        activity.rightUserFrame.setVisibility(View.INVISIBLE);
        activity.bottomUserFrame.setVisibility(View.INVISIBLE);
        activity.topUserFrame.setVisibility(View.INVISIBLE);
        activity.setBidEnabled(false);
        // gameMode must be non-null, since equals is called on it.
        if (activity.gameMode.equals("OFFLINE")) {
            activity.bootValueGroup.setVisibility(View.GONE);
        } else {
            activity.bootValueGroup.setVisibility(View.VISIBLE);
        }
    }
}
