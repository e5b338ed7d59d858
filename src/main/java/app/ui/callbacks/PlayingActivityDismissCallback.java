/*
 * Closes the game's loader and then the result dialog when the dialog button is pressed; both
 * loaderDialog and resultDialog must be set.
 */
package app.ui.callbacks;

import app.ui.dialog.DialogCallback;

import com.brivania.callbreak.PlayingActivity;

/**
 * Dismisses the PlayingActivity alert dialog and clears the progress indicator.
 */
public class PlayingActivityDismissCallback implements DialogCallback {
    public final PlayingActivity activity;

    public PlayingActivityDismissCallback(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        this.activity.loaderDialog.dismissLoader();
        this.activity.resultDialog.dismiss();
    }
}
