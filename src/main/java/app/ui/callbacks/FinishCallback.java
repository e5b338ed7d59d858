/*
 * Closes the PlayOnTable activity held by the given holder when the dialog button is pressed.
 */
package app.ui.callbacks;

import app.ui.dialog.DialogCallback;

/**
 * Implements DialogCallback to finish the table activity.
 */
public class FinishCallback implements DialogCallback {
    public final PlayOnTableHolder holder;

    public FinishCallback(PlayOnTableHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onButtonClick() {
        this.holder.table.finish();
    }
}
