/*
 * Click handler that only closes the registration screen's termsDialog through
 * PreferenceManager.dismissDialogSafely; nothing is saved or sent here.
 */
package app.ui.callbacks;

import android.view.View;

import com.brivania.callbreak.RegistrationScreen;
import com.utils.PreferenceManager;

public class RegistrationSaveClickListener implements View.OnClickListener {
    public final RegistrationScreen screen;

    public RegistrationSaveClickListener(RegistrationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        PreferenceManager.dismissDialogSafely(screen.termsDialog);
    }
}
