/*
 * Counts down on the solo score screen, writing the remaining whole seconds into messageText on
 * each tick. When it ends it hides that text. Only if the extras hold time2 does it open
 * WinnerScreenSolo, passing data, points, boot and time2 as time. When getLostGroup() returns 3 it
 * finishes the screen instead. Without time2, the finish only hides the text.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.brivania.callbreak.R;
import com.brivania.callbreak.ScoreScreenSolo;
import com.brivania.callbreak.WinnerScreenSolo;
import com.utils.PreferenceManager;

import java.util.Locale;

/**
 * Executes a countdown timer between solo scoring rounds.
 * Updates the UI countdown text view and transitions to WinnerScreenSolo when finished.
 */
public class ScoreScreenCountdown extends CountDownTimer {
    public final ScoreScreenSolo screen;
    public final String label;
    public final Bundle extras;

    public ScoreScreenCountdown(ScoreScreenSolo screen, long millisInFuture, long countDownInterval, String label, Bundle extras) {
        super(millisInFuture, countDownInterval);
        this.screen = screen;
        this.label = label;
        this.extras = extras;
    }

    @Override
    public void onFinish() {
        this.screen.messageText.setVisibility(View.GONE);
        this.screen.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

        if (this.extras.containsKey("time2")) {
            Intent intent = new Intent(this.screen, WinnerScreenSolo.class);
            intent.putExtra("data", extras.getString("data"));
            intent.putExtra("time", extras.getInt("time2"));
            try {
                intent.putExtra("points", this.extras.getString("points"));
                intent.putExtra("boot", this.extras.getString("boot"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A lost group of 3 skips the winner screen and just closes the score screen.
            if (PreferenceManager.getLostGroup() != 3) {
                this.screen.startActivity(intent);
                this.screen.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            } else {
                this.screen.finish();
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 4999 ms left shows 4 Seconds.
        long seconds = millisUntilFinished / 1000;
        // label fills the %s; for example, a label of round gives New round starts in 4 Seconds.
        this.screen.messageText.setText(String.format(Locale.getDefault(), "New %s starts in %d Seconds", label, seconds));
    }
}
