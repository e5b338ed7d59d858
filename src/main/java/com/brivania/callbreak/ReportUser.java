/*
 * Report screen for one player. onCreate reads the player's id, name and picture from the intent
 * extras and shows them with a rounded, disk-cached image. It also wires a reason radio group, a
 * free-text box, and submit and close buttons, and scales sizes and fonts through the shared
 * ScreenScaler. Submitting sends the id, trimmed text, reportContext and name through
 * ApiRequests.sendUserFeedback and confirms with showAlert. showAlert lazily builds a single alert
 * dialog; its OK button either only dismisses it or, after a sent report, also closes the screen.
 * onDestroy dismisses the dialog if it is still showing.
 */
package com.brivania.callbreak;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import api.request.ApiRequests;

import app.ui.PreloaderBitmaps;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.ReportUserRadioListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.utils.PreferenceManager;

public class ReportUser extends BaseActivity implements View.OnClickListener {
    public Button closeButton;
    /**
     * Shared by every showAlert call: created on the first call and reused afterwards.
     */
    public Dialog dialog;
    public RadioButton inappropriateRadio;
    public SoundManager soundManager;
    public DisplayImageOptions displayOptions = null;
    public RadioButton cheatingRadio = null;
    public RadioButton abusingRadio = null;
    public RadioButton otherRadio = null;
    public EditText otherText = null;
    public Button submitButton = null;
    public TextView title = null;
    public ImageView titleLine = null;
    public ImageView userPic = null;
    public TextView username = null;
    public ScreenScaler screenScaler = ScreenScaler.getInstance();
    /**
     * Stays empty unless the extras carry all three keys buddy_id, un and pp.
     */
    public String buddyId = "";
    public String userName = "";
    public String profilePic = "";
    public RadioGroup radioGroup = null;
    /**
     * Passed unchanged to sendUserFeedback on submit; nothing else in this class writes it.
     */
    public String reportContext = "";

    /**
     * isJackpot decides whether OK also finishes the activity after dismissing the dialog. Callers
     * pass true after a report is sent and false for the empty-text prompt.
     */
    public final void showAlert(String title, String message, String button1Text, final boolean isJackpot) {
        boolean shouldShow = true;
        try {
            // The first call creates the dialog without checking activity state. Later calls skip
            // showing when the activity is finishing or destroyed, or when the dialog is already
            // visible, so a visible alert is never overwritten.
            if (this.dialog == null) {
                this.dialog = new Dialog(this, R.style.Theme_Transparent);
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.dialog.setContentView(R.layout.alert_dialog);
                this.dialog.setCancelable(false);
            } else if (isFinishing() || isDestroyed() || this.dialog.isShowing()) {
                shouldShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            shouldShow = false;
        }
        if (shouldShow) {
            ImageView bground = (ImageView) this.dialog.findViewById(R.id.background_image);
            bground.setImageBitmap(PreloaderBitmaps.getInstance(getApplicationContext()).getBackground(getApplicationContext()));
            FrameLayout frameLayout = (FrameLayout) this.dialog.findViewById(R.id.main_frame);
            LinearLayout linearLayout = (LinearLayout) this.dialog.findViewById(R.id.main_linear);
            TextView textTitle = (TextView) this.dialog.findViewById(R.id.title);
            ImageView textLine = (ImageView) this.dialog.findViewById(R.id.line);
            TextView textMessage = (TextView) this.dialog.findViewById(R.id.message);
            TextView button1 = (MagicTextView) this.dialog.findViewById(R.id.button1);
            // Font sizes are in pixels, scaled from 40 and 30 design units with scaleHeight.
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleHeight(40.0f));
            textMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleHeight(30.0f));
            button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleHeight(30.0f));
            textTitle.setTypeface(app.game.AppTypeface.getTypeface());
            textMessage.setTypeface(app.game.AppTypeface.getTypeface());
            button1.setTypeface(app.game.AppTypeface.getTypeface());
            // Appending an empty string turns a null argument into the text "null" instead of
            // throwing.
            textTitle.setText(title + "");
            textMessage.setText(message + "");
            button1.setText(button1Text + "");
            // Both factors cancel, so the frame is exactly baseHeight wide and baseWidth tall.
            int width_frame = (this.screenScaler.baseHeight * 1280) / 1280;
            int height_frame = (this.screenScaler.baseWidth * 720) / 720;
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(width_frame, height_frame, Gravity.CENTER);
            frameLayout.setLayoutParams(linearParams);
            // The inner column is 650/1280 of baseHeight; for example, 1920 * 650 / 1280 = 975 px.
            int width_sub = (this.screenScaler.baseHeight * 650) / 1280;
            FrameLayout.LayoutParams linearParams2 = new FrameLayout.LayoutParams(width_sub, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            linearLayout.setLayoutParams(linearParams2);
            // The divider keeps a 543:30 ratio and uses its own height as its top and bottom
            // margins. With baseHeight 1920 it is 814 px wide and 44 px tall, both rounded down by
            // integer division.
            int width_line = (this.screenScaler.baseHeight * 543) / 1280;
            int height_line = (width_line * 30) / 543;
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(width_line, height_line);
            textParams.bottomMargin = height_line;
            textParams.topMargin = height_line;
            textLine.setLayoutParams(textParams);
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The message margin scales 15 units on a 720 base width and is applied equally above
            // and below.
            messageParams.topMargin = (this.screenScaler.baseWidth * 15) / 720;
            messageParams.bottomMargin = messageParams.topMargin;
            textMessage.setLayoutParams(messageParams);
            // The button keeps a 177:77 ratio. With baseHeight 1280 it is 177 by 77 px, with a top
            // margin of 77 / 5 = 15.
            int width_b = (this.screenScaler.baseHeight * 177) / 1280;
            int height_b = (width_b * 77) / 177;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width_b, height_b);
            params2.topMargin = height_b / 5;
            button1.setLayoutParams(params2);
            // The listener captures this call's isJackpot and replaces the previous listener on
            // the reused button, so OK always follows the latest alert's choice.
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportUser.this.soundManager.playButtonClick();
                    PreferenceManager.dismissDialogSafely(ReportUser.this.dialog);
                    if (isJackpot) {
                        ReportUser.this.finish();
                        ReportUser.this.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    }
                }
            });
            PreferenceManager.showDialogSafely(this.dialog);
        }
    }

    @Override
    public void onClick(View v) {
        // Only close and submit are handled. The default label sits before submit but does not
        // affect matching, because a switch jumps directly to the matching case.
        switch (v.getId()) {
            case R.id.close:
                finish();
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                return;
            default:
                return;
            case R.id.submit:
                // There are three outcomes. Non-empty trimmed text is sent and confirmed. Empty
                // text with the box visible only shows a prompt and sends nothing. Empty text with
                // the box hidden sends an empty string along with reportContext.
                if (this.otherText.getText().toString().trim().length() > 0) {
                    ApiRequests.sendUserFeedback(this.buddyId, this.otherText.getText().toString().trim(), this.reportContext, this.userName);
                    String title = getResources().getString(R.string.report);
                    String message = getResources().getString(R.string.report_success_message);
                    String button1Text = getResources().getString(R.string.ok);
                    // Passing true makes the OK button also close the report screen.
                    showAlert(title, message, button1Text, true);
                    return;
                } else if (this.otherText.getVisibility() == View.VISIBLE) {
                    String title2 = getResources().getString(R.string.stop);
                    String message2 = getResources().getString(R.string.enter_report);
                    String button1Text2 = getResources().getString(R.string.ok);
                    showAlert(title2, message2, button1Text2, false);
                    return;
                } else {
                    ApiRequests.sendUserFeedback(this.buddyId, this.otherText.getText().toString().trim(), this.reportContext, this.userName);
                    String title3 = getResources().getString(R.string.report);
                    String message3 = getResources().getString(R.string.report_success_message);
                    String button1Text3 = getResources().getString(R.string.ok);
                    showAlert(title3, message3, button1Text3, true);
                    return;
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up and sized after the extras check. When a key is missing,
        // finish() only schedules the close, so the rest of onCreate still runs with empty name
        // and picture values.
        setContentView(R.layout.report_user);
        ImageView bground = (ImageView) findViewById(R.id.background_image);
        bground.setImageBitmap(PreloaderBitmaps.getInstance(getApplicationContext()).getBackground(getApplicationContext()));
        this.soundManager = SoundManager.getInstance(getApplicationContext());
        DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
        // Images are cached on disk but not in memory, with corners rounded by 8 width units.
        displayBuilder.cacheInMemory(false);
        displayBuilder.cacheOnDisk(true);
        displayBuilder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer((int) this.screenScaler.scaleWidth(8.0f)));
        this.displayOptions = displayBuilder.build();
        Bundle d = getIntent().getExtras();
        // All three keys must be present; if any is missing, the screen closes with the exit
        // animation.
        if (d != null && d.containsKey("buddy_id") && d.containsKey("un") && d.containsKey("pp")) {
            this.buddyId = d.getString("buddy_id");
            this.userName = d.getString("un");
            this.profilePic = d.getString("pp");
        } else {
            finish();
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
        this.title = (TextView) findViewById(R.id.title);
        this.titleLine = (ImageView) findViewById(R.id.title_line);
        this.userPic = (ImageView) findViewById(R.id.user_pic);
        ImageLoader loader = ImageLoader.getInstance();
        // The stored picture value goes through PreferenceManager.resolveUrl before loading into
        // an ImageViewAware wrapper with the options built above.
        String resolveUrl = PreferenceManager.resolveUrl(this.profilePic);
        loader.displayImage(resolveUrl, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(this.userPic), this.displayOptions, null, null);
        this.username = (TextView) findViewById(R.id.username);
        this.username.setText(this.userName);
        this.radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        this.abusingRadio = (RadioButton) findViewById(R.id.rdo_abusing);
        this.cheatingRadio = (RadioButton) findViewById(R.id.rdo_cheating);
        this.inappropriateRadio = (RadioButton) findViewById(R.id.rdo_inappropriate);
        this.otherRadio = (RadioButton) findViewById(R.id.rdo_other);
        this.otherText = (EditText) findViewById(R.id.other_text);
        this.submitButton = (Button) findViewById(R.id.submit);
        this.closeButton = (Button) findViewById(R.id.close);
        // The radio listener receives this activity, so changes to the selected reason are handled
        // by ReportUserRadioListener rather than here.
        this.radioGroup.setOnCheckedChangeListener(new ReportUserRadioListener(this));
        this.submitButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.screenScaler.applyLayout(this.title, -2, -2, 0.0f, 10.0f, 0.0f, 0.0f);
        this.screenScaler.applyLayout(this.titleLine, 30, 951, 0.0f, 10.0f, 0.0f, 0.0f);
        this.screenScaler.applyLayout(this.userPic, 240, 240, 20.0f, 20.0f, 30.0f, 0.0f);
        this.screenScaler.applyLayout(this.username, -2, -2, 0.0f, 10.0f, 0.0f, 10.0f);
        this.screenScaler.computeViewSize(this.otherText, -2, -2);
        this.screenScaler.applyMargins(this.otherText, 0.0f, 0.0f, 0.0f, 10.0f);
        this.screenScaler.applyPadding(this.otherText, 10, 10, 10, 10);
        this.screenScaler.applyLayout(this.submitButton, 80, 240, 0.0f, 0.0f, 0.0f, 10.0f);
        this.screenScaler.applyLayout(this.closeButton, 83, 84, 0.0f, 14.0f, 18.0f, 0.0f);
        // Text sizes are set in raw pixels from scaleWidth, so they ignore the system font-scale
        // setting and follow the screen scaling instead.
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(50.0f));
        this.username.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(30.0f));
        this.cheatingRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(26.0f));
        this.abusingRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(26.0f));
        this.inappropriateRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(26.0f));
        this.otherRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(26.0f));
        this.otherText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(30.0f));
        this.submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(30.0f));
        this.title.setTypeface(app.game.AppTypeface.getTypeface());
        this.username.setTypeface(app.game.AppTypeface.getTypeface());
        this.cheatingRadio.setTypeface(app.game.AppTypeface.getTypeface());
        this.abusingRadio.setTypeface(app.game.AppTypeface.getTypeface());
        this.inappropriateRadio.setTypeface(app.game.AppTypeface.getTypeface());
        this.otherRadio.setTypeface(app.game.AppTypeface.getTypeface());
        this.otherText.setTypeface(app.game.AppTypeface.getTypeface());
        this.submitButton.setTypeface(app.game.AppTypeface.getTypeface());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible alert so its window is not left attached to the destroyed
        // activity; any failure is only logged.
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(this.dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
