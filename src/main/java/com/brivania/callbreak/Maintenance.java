/*
 * Shows a maintenance notice over a preloaded background, with every size scaled by ScreenScaler,
 * and optionally counts down to the end of maintenance. The "DATA" int extra gives the seconds
 * left: zero or less shows a generic "up shortly" line, and a positive value shows mm:ss and
 * starts a one-second Timer that drives MaintenanceCountdownTask. The static visible flag is true
 * from the first onResume until onDestroy. The Back key is swallowed, and the close button that
 * would end the whole process is hidden.
 */
package com.brivania.callbreak;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.MaintenanceCountdownTask;
import app.ui.PreloaderBitmaps;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import app.game.AppTypeface;

import com.utils.PreferenceManager;

import java.util.Timer;

public class Maintenance extends BaseActivity {

    public SoundManager soundManager;
    public TextView titleView, messageView, subtitleView;
    /**
     * Static, so code that holds no reference to the activity instance can still reach the
     * countdown label; it keeps pointing at the last created screen's view.
     */
    public static TextView timerText;
    public ImageView dividerLine;
    public ImageView iconView;
    public ImageView closeButton;
    public Timer countdownTimer;

    /**
     * Seeded from the "DATA" extra in onCreate and left at 0 when the intent has no extras.
     */
    public int remainingSeconds = 0;

    public ScreenScaler screenScaler = ScreenScaler.getInstance();
    /**
     * Set in onResume and cleared in onDestroy, so it stays true while the activity is paused or
     * stopped but not yet destroyed.
     */
    public static boolean visible = false;

    /**
     * Empty on purpose: the Back key does nothing, so this screen cannot be left that way.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance);
        ImageView backgroundImage = (ImageView) findViewById(R.id.background_image);
        backgroundImage.setImageBitmap(PreloaderBitmaps.getInstance(getApplicationContext()).getBackground(getApplicationContext()));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        soundManager = SoundManager.getInstance(getApplicationContext());
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.text1);
        subtitleView = (TextView) findViewById(R.id.text2);
        timerText = (TextView) findViewById(R.id.text3);
        dividerLine = (ImageView) findViewById(R.id.line);
        iconView = (ImageView) findViewById(R.id.icon);
        closeButton = (ImageView) findViewById(R.id.close);
        // Text sizes are in raw pixels from scaleWidth, so the system font-scale setting does not
        // enlarge them.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(40.0F));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30.0F));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30.0F));
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(25.0F));
        
        titleView.setTypeface(AppTypeface.getTypeface());
        messageView.setTypeface(AppTypeface.getTypeface());
        subtitleView.setTypeface(AppTypeface.getTypeface());
        timerText.setTypeface(AppTypeface.getTypeface());
        // Sizes and margins are scaled from a 1280x720 design
        int closeWidth = screenScaler.designHeight * 84 / 1280;
        // Height keeps the 84:83 aspect of the close artwork; with designHeight 1280, closeWidth
        // is 84 and closeHeight is 83*84/84 = 83.
        int closeHeight = (83 * closeWidth) / 84;
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeWidth, closeHeight, Gravity.RIGHT | Gravity.TOP);
        closeParams.rightMargin = screenScaler.designHeight * 18 / 1280;
        closeParams.topMargin = screenScaler.designWidth * 14 / 720;
        closeButton.setLayoutParams(closeParams);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = screenScaler.designWidth * 40 / 720;
        titleView.setLayoutParams(titleParams);
        int lineWidth = screenScaler.designHeight * 543 / 1280;
        // Keeps the 543:30 divider aspect; with designHeight 2560, lineWidth is 1086 and
        // lineHeight is 30*1086/543 = 60.
        int lineHeight = (30 * lineWidth) / 543;
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
        lineParams.topMargin = screenScaler.designWidth * 10 / 720;
        dividerLine.setLayoutParams(lineParams);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = screenScaler.designWidth * 12 / 720;
        messageView.setLayoutParams(messageParams);
        int iconHeight = screenScaler.designWidth * 330 / 720;
        // Width follows height at 822:330; with designWidth 1440, iconHeight is 660 and iconWidth
        // is 822*660/330 = 1644.
        int iconWidth = (822 * iconHeight) / 330;
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        iconParams.topMargin = screenScaler.designWidth * 17 / 720;
        iconView.setLayoutParams(iconParams);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = screenScaler.designWidth * 30 / 720;
        subtitleView.setLayoutParams(subtitleParams);
        LinearLayout.LayoutParams timerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timerParams.topMargin = screenScaler.designWidth * 25 / 720;
        timerText.setLayoutParams(timerParams);
        // On tap, plays the click sound, closes with the custom transition, switches vibration off
        // and then kills the process, so nothing after System.exit runs.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                finish();
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                PreferenceManager.applyVibration(false);
                Maintenance.this.finish();
                // Shut the whole app down
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        // Hidden right after its listener is attached, so the listener only fires if the button is
        // made visible later.
        closeButton.setVisibility(View.GONE);
        // With no extras, the timer label keeps its layout text and no Timer is started.
        if (getIntent().getExtras() != null) {
            int data = getIntent().getExtras().getInt("DATA");
            remainingSeconds = data;
            if (data <= 0) {
                timerText.setText(getResources().getString(R.string.up_shortly));
            } else {
                // For example, 125 seconds gives minutes 2 and seconds 5, formatted as "02:05",
                // which replaces "##" in the up_in_time string.
                int minutes = data / 60;
                int seconds = data % 60;
                String timeStr = String.format("%02d:%02d", minutes, seconds);
                timerText.setText(getResources().getString(R.string.up_in_time).replace("##", timeStr));
                // Cancels any earlier Timer so that two tasks never tick against the same screen.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                countdownTimer = new Timer();
                // Ticks every second after a one-second delay. The Timer is cancelled in
                // onDestroy.
                countdownTimer.scheduleAtFixedRate(new MaintenanceCountdownTask(this), 1000, 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops MaintenanceCountdownTask from running on after the activity is
        // gone; the field is nulled so no Timer is cancelled twice.
        visible = false;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }
}
