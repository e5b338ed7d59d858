package app.ui.callbacks;

import android.view.View;

import com.brivania.callbreak.PlayingActivity;

/**
 * Hides all four player panels and disables the controls.
 */
public class TableResetRunnable implements Runnable {
    public final PlayingActivity activity;

    public TableResetRunnable(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.leftPanel.setVisibility(View.INVISIBLE);
        activity.rightPanel.setVisibility(View.INVISIBLE);
        activity.bottomPanel.setVisibility(View.INVISIBLE);
        activity.topPanel.setVisibility(View.INVISIBLE);
        PlayingActivity.setControlsEnabled(activity, false);
        // The status view shows only while the connection status is not "OFFLINE"; the comparison
        // is case-sensitive.
        if (activity.connectionStatus.equals("OFFLINE")) {
            activity.statusView.setVisibility(View.GONE);
        } else {
            activity.statusView.setVisibility(View.VISIBLE);
        }
    }
}
