/*
 * Handler callback for the challenge screen that reacts to four message codes. Each code first
 * dismisses the loader and then finishes the screen. Code 1018 also opens PlayingActivity with the
 * message payload, and code 2009 with arg1 2041 also opens BuyChips. Other codes are ignored. It
 * always returns false, so the Handler's own handleMessage still runs afterwards.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.BuyChips;
import com.brivania.callbreak.GotChallenged;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;

public class GotChallengedHandler implements Handler.Callback {
    public final GotChallenged challenged;

    public GotChallengedHandler(GotChallenged challenged) {
        this.challenged = challenged;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1018) {
            challenged.helper.dismissLoader();
            Intent intent = new Intent(challenged, PlayingActivity.class);
            intent.putExtra("TUT", 0);
            // The payload's string form is passed on as DATA, so msg.obj must be non-null for this
            // code.
            intent.putExtra("DATA", msg.obj.toString());
            challenged.startActivity(intent);
            challenged.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            // Pending messages on the static challenge handler are cleared before finishing, so
            // none reach a closing screen.
            if (GotChallenged.challengeHandler != null) {
                GotChallenged.challengeHandler.removeCallbacksAndMessages(null);
            }
            challenged.finish();
            // This is called after finish, so the pair of animations applies to the closing
            // screen.
            challenged.overridePendingTransition(R.anim.dialogue_scale_anim_open2, R.anim.dialogue_scale_anim_exit1);

        } else if (msg.what == 1006) {
            challenged.helper.dismissLoader();
            challenged.finish();

        } else if (msg.what == 1054) {
            challenged.helper.dismissLoader();
            challenged.finish();

        } else if (msg.what == 2009) {
            challenged.helper.dismissLoader();
            if (GotChallenged.challengeHandler != null) {
                GotChallenged.challengeHandler.removeCallbacksAndMessages(null);
            }
            challenged.finish();

            if (msg.arg1 == 2041) {
                Intent intent = new Intent(challenged, BuyChips.class);
                challenged.startActivity(intent);
                challenged.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            }
        }
        return false;
    }
}
