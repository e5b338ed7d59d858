/*
 * Opens the join-table popup on the private table screen. Any earlier buyDialog is dismissed and
 * cleared, and a new transparent, untitled, non-cancelable Dialog is built from the
 * join_table_enter_code_popup layout. Its join and close buttons get JoinTableSubmitListener and
 * DialogDismissListener. The dialog and its binding are stored on the table, where those two
 * listeners read them.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import app.ui.binding.JoinDialogBindingBase;

import com.brivania.callbreak.PrivateTable;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;
import androidx.databinding.DataBindingUtil;

public class PrivateTableJoinClickListener implements View.OnClickListener {
    public final PrivateTable table;

    public PrivateTableJoinClickListener(PrivateTable table) {
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        PrivateTable buyOverlay = table;
        // Drop any dialog that is still around before building a new one
        if (buyOverlay.buyDialog != null) {
            // The old dialog is dismissed only while the activity is not finishing and the dialog
            // is showing, but the reference is cleared in every case.
            if (!buyOverlay.isFinishing() && buyOverlay.buyDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(buyOverlay.buyDialog);
            }
            buyOverlay.buyDialog = null;
        }

        Dialog buyChips = new Dialog(buyOverlay, R.style.Theme_Transparent);
        buyOverlay.buyDialog = buyChips;
        buyChips.requestWindowFeature(Window.FEATURE_NO_TITLE);
        buyOverlay.layoutBinding = (JoinDialogBindingBase) DataBindingUtil.inflate(LayoutInflater.from(buyOverlay.getApplicationContext()),
                R.layout.join_table_enter_code_popup, null, false);
        View buyUiFrame = buyOverlay.layoutBinding.root;
        buyChips.setContentView(buyUiFrame);
        // Because the dialog is not cancelable, back presses and outside taps do not close it.
        buyChips.setCancelable(false);

        buyOverlay.layoutBinding.joinButton.setOnClickListener(new JoinTableSubmitListener(table));
        buyOverlay.layoutBinding.closeButton.setOnClickListener(new DialogDismissListener(table));

        PreferenceManager.showDialogSafely(buyOverlay.buyDialog);
    }
}
