/*
 * Handles the buy-chips button on the PlayOnTable dialog. It pushes lastRefreshTime forward,
 * closes alertDialog, plays the click sound and opens BuyChips, leaving the table activity running
 * underneath.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.brivania.callbreak.BuyChips;
import com.brivania.callbreak.PlayOnTable;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

/**
 * Dismisses the PlayOnTable dialog and navigates to the BuyChips screen.
 */
public class BuyChipsClickListener implements View.OnClickListener {
    public final PlayOnTable table;

    public BuyChipsClickListener(PlayOnTable table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime is a monotonic clock, so lastRefreshTime ends up 2000 ms ahead of now
        // regardless of wall-clock changes.
        this.table.lastRefreshTime = SystemClock.elapsedRealtime() + 2000L;
        PreferenceManager.dismissDialogSafely(this.table.alertDialog);
        this.table.soundManager.playButtonClick();
        Intent intent = new Intent(this.table, BuyChips.class);
        this.table.startActivity(intent);
        this.table.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }
}
