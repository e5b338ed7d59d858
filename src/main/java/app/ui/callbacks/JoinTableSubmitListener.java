/*
 * Submit handler for the join-by-code popup built by PrivateTableJoinClickListener. It reads the
 * code from the popup binding stored on the table, so table.layoutBinding must be set before the
 * click. A non-empty code shows the loader, sends the join request, logs an analytics event and
 * closes the popup. An empty code shows an alert and leaves the popup open.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.view.View;

import api.request.ApiRequests;

import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;

import com.brivania.callbreak.PrivateTable;
import com.utils.PreferenceManager;

public class JoinTableSubmitListener implements View.OnClickListener {
    public final PrivateTable table;

    public JoinTableSubmitListener(PrivateTable table) {
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        String enteredCode = table.layoutBinding.enterCodeInput.getText().toString().trim();
        // trim runs first, so a code of only spaces counts as empty.
        if (!enteredCode.isEmpty()) {
            table.loader.showLoader();
            // Only the code argument is filled; the other fields are sent as empty strings and 0.
            ApiRequests.sendJoinTable("", enteredCode, "", 0);
            final String screenLabel = "Private_Table";
            final String input_label = "Joined";
            Bundle bundle = null;
            try {
                bundle = new Bundle();
                bundle.putString(screenLabel, input_label);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            table.screenScaler.logEvent("PrivateTableJoin", bundle);
            PreferenceManager.dismissDialogSafely(table.buyDialog);
        } else {
            AlertDialog2.AlertDialogBuilder alertBuilder = new AlertDialog2.AlertDialogBuilder();
            alertBuilder.title = "Alert";
            alertBuilder.message = "Enter table code.";

            DialogCallback okCallback = new DialogCallback() {
                @Override
                public void onButtonClick() {

                }
            };
            alertBuilder.firstButtonText = "Ok";
            alertBuilder.firstCallback = okCallback;
            alertBuilder.create(table).show();
        }
    }
}
