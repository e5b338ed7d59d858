/*
 * Timer task that hides the playing screen's chat box when it fires.
 */
package app.ui.callbacks;

import android.view.View;

import com.brivania.callbreak.PlayingActivity;

import java.util.TimerTask;

public class PlayingTimerTask extends TimerTask {
    public final PlayingActivity activity;

    public PlayingTimerTask(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's background thread, so the view change is posted to the
        // UI thread. INVISIBLE keeps the chat box's layout space.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.chatBox.setVisibility(View.INVISIBLE);
            }
        });
    }
}
