/*
 * Handles a button on the PlayOnTable dialog: plays the click sound, then closes alertDialog
 * through PreferenceManager.dismissDialogSafely without leaving the table screen.
 */
package app.ui.callbacks;

import android.view.View;

import com.brivania.callbreak.PlayOnTable;
import com.utils.PreferenceManager;

/**
 * Plays the click sound and dismisses the PlayOnTable dialog.
 */
public class PlayOnTableClickListener implements View.OnClickListener {
    public final PlayOnTable table;

    public PlayOnTableClickListener(PlayOnTable table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        this.table.soundManager.playButtonClick();
        PreferenceManager.dismissDialogSafely(this.table.alertDialog);
    }
}
