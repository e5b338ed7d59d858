/*
 * Handles a ConfirmDialog's negative button: plays the click sound, runs the builder's
 * negativeCallback when it is non-null, then dismisses, so the callback runs while the dialog
 * still shows.
 */
package app.ui.dialog;

import android.view.View;

import app.ui.dialog.ConfirmDialog.ConfirmDialogBuilder;

public class NegativeButtonListener implements View.OnClickListener {
    public final ConfirmDialogBuilder builder;
    public final ConfirmDialog dialog;

    public NegativeButtonListener(ConfirmDialog dialog, ConfirmDialogBuilder builder){
        this.dialog= dialog;
        this.builder=builder;
    }
    @Override
    public void onClick(View v) {
        dialog.soundManager.playButtonClick();
        if (builder.negativeCallback != null) {
            builder.negativeCallback.onButtonClick();
        }
        dialog.dismiss();
    }
}
