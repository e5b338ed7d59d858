/*
 * Close-button handler for the private table's buyDialog. It dismisses the dialog through
 * PreferenceManager.dismissDialogSafely, and PrivateTableJoinClickListener attaches it to the join
 * popup.
 */
package app.ui.callbacks;

import android.view.View;

import com.brivania.callbreak.PrivateTable;
import com.utils.PreferenceManager;

public class DialogDismissListener implements View.OnClickListener {
    public final PrivateTable table;

    public DialogDismissListener(PrivateTable table) {
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.dismissDialogSafely(table.buyDialog);
    }
}
