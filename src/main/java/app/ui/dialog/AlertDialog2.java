/*
 * Builds and shows an alert dialog from an AlertDialogBuilder's fields, with zero, one or two
 * buttons. The constructor copies the title, message and button texts into the inflated layout
 * once, so builder edits after create() change no text. The button listeners keep the builder
 * itself, so callbacks are looked up at click time. Each button click plays a sound, runs its
 * callback if set and dismisses. show() and dismiss() do nothing once the host activity is
 * finishing or destroyed, and they print window exceptions instead of throwing them.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.brivania.callbreak.R;

import app.ui.SoundManager;
import app.game.AppTypeface;
import app.ui.binding.AlertDialogBinding;

import java.util.Objects;

public class AlertDialog2 extends Dialog {

    public SoundManager soundManager;
    public Activity activity;
    public AlertDialogBinding binding;

    public AlertDialog2(AlertDialogBuilder builder, FirstButtonListener firstButtonListener) {
        super(builder.activity, R.style.Theme_Transparent);
        this.activity = builder.activity;
        soundManager = SoundManager.getInstance(activity);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Inflated without a parent because the root becomes the dialog's content view on the next
        // line.
        binding = DataBindingUtil.inflate(inflater, R.layout.alert_dialog, null, false);
        setContentView(binding.getRoot());
        this.setCancelable(builder.cancelable);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.SmallDialogAnimation;
        }

        binding.titleText.setText(builder.title);
        binding.messageText.setText(builder.message);
        // A button is shown only when its text is non-null and non-empty; with the builder
        // defaults both buttons stay hidden.
        if (builder.firstButtonText != null && !builder.firstButtonText.equals("")) {
            binding.firstButton.setVisibility(View.VISIBLE);
            binding.firstButton.setTypeface(AppTypeface.getTypeface());
            binding.firstButton.setText(builder.firstButtonText);
            // Only for this one message string are the button backgrounds swapped to the
            // dialog_btn_no and dialog_btn_yes drawables; message must be non-null here or the
            // equals call throws.
            if (builder.message.equals(activity.getResources().getString(R.string.allow_bots_to_seat))) {
                binding.firstButton.setBackgroundResource(R.drawable.dialog_btn_no);
            }
            binding.firstButton.setOnClickListener(new FirstButtonListener(this, builder));
        } else {
            binding.firstButton.setVisibility(View.GONE);
        }
        if (builder.secondButtonText != null && !builder.secondButtonText.equals("")) {
            binding.secondButton.setVisibility(View.VISIBLE);
            binding.secondButton.setTypeface(AppTypeface.getTypeface());
            binding.secondButton.setText(builder.secondButtonText);
            if (builder.message.equals(activity.getResources().getString(R.string.allow_bots_to_seat))) {
                binding.secondButton.setBackgroundResource(R.drawable.dialog_btn_yes);
            }
            binding.secondButton.setOnClickListener(new SecondButtonListener(this, builder));
        } else {
            binding.secondButton.setVisibility(View.GONE);
        }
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
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (isShowing()) return;
        try {
            // The window is marked non-focusable before it is added, then given the activity's
            // system UI visibility, and the flag is cleared afterwards, so the dialog can take
            // input without its own focus changing the bars the activity set.
            Objects.requireNonNull(getWindow()).setFlags(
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

    public static class AlertDialogBuilder {
        public Activity activity;
        /**
         * Dialogs are not cancelable unless this is set before create().
         */
        public boolean cancelable = false;
        public String title = "Title";
        public String message = "Message";
        public String firstButtonText = "";
        public DialogCallback firstCallback;
        public String secondButtonText = "";
        public DialogCallback secondCallback;

        public AlertDialog2 create(Activity activity) {
            this.activity = activity;
            return new AlertDialog2(this, null);
        }
    }
}
