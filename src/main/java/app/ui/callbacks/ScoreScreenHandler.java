/*
 * Answers message 2009 by emptying and releasing the static ScoreScreenSolo.screenHandler, then
 * finishing the screen with the transition. Other codes are ignored, and false is returned.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.R;
import com.brivania.callbreak.ScoreScreenSolo;

/**
 * Handles messages arriving at the ScoreScreenSolo Handler.
 * On message 2009, clears its static handler and finishes the activity.
 */
public class ScoreScreenHandler implements Handler.Callback {
    public final ScoreScreenSolo screen;

    public ScoreScreenHandler(ScoreScreenSolo screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2009:
                if (ScoreScreenSolo.screenHandler != null) {
                    // removeCallbacksAndMessages(null) drops every pending message and runnable,
                    // so none reach the finished screen.
                    ScoreScreenSolo.screenHandler.removeCallbacksAndMessages(null);
                }
                ScoreScreenSolo.screenHandler = null;
                this.screen.finish();
                this.screen.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                break;
        }
        return false;
    }
}
