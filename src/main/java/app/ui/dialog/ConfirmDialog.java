/*
 * Shows a two-button confirm dialog whose texts come from a ConfirmDialogBuilder read once at
 * construction. Both buttons are always visible and the dialog is never cancelable, so only a
 * button click closes it. Each click plays a sound, runs the matching callback if set, then
 * dismisses. show() and dismiss() skip work once the host activity is finishing or destroyed.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brivania.callbreak.R;

import app.ui.SoundManager;
import app.game.AppTypeface;

public class ConfirmDialog extends Dialog {

    public Button positiveButton, negativeButton;
    public TextView titleText, messageText;
    public Activity activity;

    public SoundManager soundManager;
    public ConfirmDialog(ConfirmDialogBuilder builder, PositiveButtonListener positiveButtonListener){
        super(builder.context, R.style.Theme_Transparent);
        // The builder's context must be an Activity, since the cast fails otherwise and the
        // lifecycle checks in show() and dismiss() need it.
        this.activity = (Activity) builder.context;
        this.soundManager = SoundManager.getInstance(builder.context);
        this.setContentView(R.layout.dialog);
        this.setCancelable(false);
        if(getWindow()!=null) {
            getWindow().getAttributes().windowAnimations = R.style.SmallDialogAnimation;
        }

        // These ids must exist in R.layout.dialog; a missing one makes findViewById return null
        // and the typeface calls below throw.
        titleText = findViewById(R.id.title_text);
        messageText = findViewById(R.id.message_text);
        positiveButton = findViewById(R.id.positive_button);
        negativeButton = findViewById(R.id.negative_button);
        titleText.setTypeface(AppTypeface.getTypeface());
        messageText.setTypeface(AppTypeface.getTypeface());
        positiveButton.setTypeface(AppTypeface.getTypeface());
        negativeButton.setTypeface(AppTypeface.getTypeface());
        titleText.setText(builder.title);
        messageText.setText(builder.message);
        positiveButton.setText(builder.positiveText);
        negativeButton.setText(builder.negativeText);
        positiveButton.setOnClickListener(new PositiveButtonListener(this, builder));
        negativeButton.setOnClickListener(new NegativeButtonListener(this, builder));
    }

    @Override
    public void dismiss() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (!isShowing()) return;
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Showing over a finishing or destroyed activity is skipped rather than attempted, and
        // other window exceptions are printed, not thrown.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (isShowing()) return;
        try {
            // Same order as in AlertDialog2: non-focusable while added, copy the activity's system
            // UI flags, then clear so the buttons get input.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
            super.show();
            getWindow().getDecorView().setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility()
            );
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ConfirmDialogBuilder {
        public Context context;
        public String title = "Title";
        public String message = "Message";
        public String positiveText = "OK";
        public String negativeText = "CANCEL";
        public DialogCallback positiveCallback;
        public DialogCallback negativeCallback;

    }
}
