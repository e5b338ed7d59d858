/*
 * Button handler for the OTP screen's dialog: closes the loading dialog and empties the OTP field
 * so a new code can be typed.
 */
package app.ui.callbacks;

import app.ui.dialog.DialogCallback;
import com.brivania.callbreak.OTPScreen;

public class OtpDialogCallback implements DialogCallback {
    public final OTPScreen screen;

    public OtpDialogCallback(OTPScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onButtonClick() {
        screen.loader.dismissLoader();
        screen.binding.otpView.setText("");
    }
}
