/*
 * Click handler for the contact-us form: non-empty trimmed feedback is passed to
 * ApiRequests.sendFeedback, while blank or whitespace-only input shows an alert on the settings
 * screen asking for feedback.
 */
package app.ui.callbacks;

import android.view.View;

import api.request.ApiRequests;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;
import com.brivania.callbreak.SettingScreen;

public class FeedbackClickListener implements View.OnClickListener {

    public final SettingScreen screen;


    public FeedbackClickListener(SettingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        String text = screen.contactUsBinding.feedbackInput.getText().toString().trim();
        if (!text.equals("")) {
            ApiRequests.sendFeedback(text);
            // The input field is not cleared after sending.
            return;
        }
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.title = "Contact Us";
        builder.message = "Please enter feedback!";
        builder.firstButtonText = "OK";
        // The OK callback's body is empty, so this listener takes no further action when OK is
        // pressed.
        builder.firstCallback = new DialogCallback() {
            @Override
            public void onButtonClick() {

            }
        };
        builder.create(screen).show();

    }
}
