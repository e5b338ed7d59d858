/*
 * Answers message 2009 by emptying and releasing the static SettingScreen.handler, then finishing
 * the settings screen with the transition. Other codes are ignored, and false is returned.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.R;
import com.brivania.callbreak.SettingScreen;

/**
 * Handles messages arriving on the SettingScreen Handler.
 * On message 2009, clears its static handler and finishes the activity.
 */
public class SettingScreenHandler implements Handler.Callback {
    public final SettingScreen screen;

    public SettingScreenHandler(SettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 2009:
                if (SettingScreen.handler != null) {
                    // Passing null removes every pending message and runnable, so none run after
                    // the screen closes.
                    SettingScreen.handler.removeCallbacksAndMessages(null);
                }
                // The static field is checked for null above because it may already have been
                // cleared.
                SettingScreen.handler = null;
                this.screen.finish();
                this.screen.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                break;
        }
        return false;
    }
}
