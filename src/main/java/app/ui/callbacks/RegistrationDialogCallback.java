/*
 * Dialog button handler for the registration screen that keeps the screen but does nothing when
 * clicked.
 */
package app.ui.callbacks;

import app.ui.dialog.DialogCallback;
import com.brivania.callbreak.RegistrationScreen;

public class RegistrationDialogCallback implements DialogCallback {
    public final RegistrationScreen screen;

    public RegistrationDialogCallback(RegistrationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onButtonClick() {
    }
}
