/*
 * Dialog callback that opens the BuyChips screen from the held PlayOnTable activity with the
 * standard transition, then closes the table.
 */
package app.ui.callbacks;

import android.content.Intent;

import app.ui.dialog.DialogCallback;

import com.brivania.callbreak.BuyChips;
import com.brivania.callbreak.R;

/**
 * Implements a DialogCallback that navigates the player from the table to the BuyChips screen.
 */
public class BuyChipsCallback implements DialogCallback {
    public final PlayOnTableHolder holder;

    public BuyChipsCallback(PlayOnTableHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onButtonClick() {
        Intent buyChipsIntent = new Intent(this.holder.table, BuyChips.class);
        this.holder.table.startActivity(buyChipsIntent);
        this.holder.table.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        // The table is finished after BuyChips is started, so going back from the store doesn't
        // return to it.
        this.holder.table.finish();
    }
}
