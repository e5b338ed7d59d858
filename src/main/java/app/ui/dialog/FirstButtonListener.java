/*
 * Handles the first button of an AlertDialog2: plays the click sound, runs the builder's
 * firstCallback if present, then dismisses, so the callback runs while the dialog still shows.
 */
package app.ui.dialog;

import android.view.View;

import app.ui.dialog.AlertDialog2.AlertDialogBuilder;

public class FirstButtonListener implements View.OnClickListener {
    public final AlertDialogBuilder builder;
    public final AlertDialog2 dialog;
    public FirstButtonListener(AlertDialog2 dialog,AlertDialogBuilder builder){
        this.dialog= dialog;
        this.builder=builder;
    }
    @Override
    public void onClick(View v) {
        dialog.soundManager.playButtonClick();
        if (builder.firstCallback != null) {
            builder.firstCallback.onButtonClick();
        }
        dialog.dismiss();
    }
}
