/*
 * Opens the BuyChips screen from the dashboard only when the label given at construction equals
 * the buy_now string resource. For any other label the click does nothing and the dashboard stays
 * as it is.
 */
package app.ui.callbacks;

import android.content.Intent;

import app.ui.dialog.DialogCallback;

import com.brivania.callbreak.BuyChips;
import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.R;

/**
 * Executes navigation to the BuyChips store if buy-now labels are matching.
 */
public class BuyNowCallback implements DialogCallback {
    public final DashBoard board;
    public final String buyNowLabel;

    public BuyNowCallback(DashBoard board, String buyNowLabel) {
        this.board = board;
        this.buyNowLabel = buyNowLabel;
    }

    @Override
    public void onButtonClick() {
        // Compares against the localized resource text, so the label must be built from that same
        // resource to match.
        if (buyNowLabel.equals(this.board.getApplicationContext().getResources().getString(R.string.buy_now))) {
            Intent intent1 = new Intent(this.board, BuyChips.class);
            this.board.startActivity(intent1);
            this.board.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
    }
}
