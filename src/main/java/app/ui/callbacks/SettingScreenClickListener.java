/*
 * Click handler on the settings screen that closes the game rules dialog through
 * PreferenceManager.dismissDialogSafely, whichever view was clicked.
 */
package app.ui.callbacks;

import android.view.View;

import com.brivania.callbreak.SettingScreen;
import com.utils.PreferenceManager;

public class SettingScreenClickListener implements View.OnClickListener {

    public final SettingScreen screen;

    public SettingScreenClickListener(SettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.dismissDialogSafely(screen.gameRulesDialog);
    }
}
