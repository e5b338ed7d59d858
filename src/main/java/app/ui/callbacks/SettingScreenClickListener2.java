/*
 * Click handler that closes the settings screen's contact-us dialog through
 * PreferenceManager.dismissDialogSafely. It reads screen.contactUsDialog at click time, not when
 * the listener is created.
 */
package app.ui.callbacks;

import android.view.View;

import com.brivania.callbreak.SettingScreen;
import com.utils.PreferenceManager;

public class SettingScreenClickListener2 implements View.OnClickListener {
    public final SettingScreen screen;

    public SettingScreenClickListener2(SettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.dismissDialogSafely(screen.contactUsDialog);
    }
}
