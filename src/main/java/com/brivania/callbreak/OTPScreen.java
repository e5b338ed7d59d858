/*
 * Drives the OTP entry screen. A countdown starts in onCreate and dims and disables the title
 * until it runs out; startTimer and stopTimer keep the timer, text and title state in step. Resend
 * and submit show the loader and call ApiRequests with the stored mobile number. Close notifies
 * LoginActivity.uiHandler, stops the timer and finishes. While the screen is in front, the static
 * otpHandler is the config.handler, and a local broadcast receiver for "otp" is registered in
 * onResume and removed in onPause.
 */
package com.brivania.callbreak;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.OtpDialogCallback;
import app.ui.callbacks.OtpHandler;
import app.ui.binding.OtpBaseBinding;
import app.ui.dialog.AlertDialog2;
import app.ui.table.ClickAction;
import api.request.ApiRequests;
import api.request.SocketManager;
import com.mukesh.OnOtpCompletionListener;

import com.utils.PreferenceManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class OTPScreen extends BaseActivity implements ClickAction {
    public SoundManager soundPlayer;
    /**
     * Matches exactly ten digits when used with matches().
     */
    public Pattern pattern = Pattern.compile("[0-9]{10}");
    public OtpBaseBinding binding;
    public LoaderDialog loader;
    public static Handler otpHandler;
    public ScreenScaler config = ScreenScaler.getInstance();
    public long lastClickTime = 0;
    /**
     * Code passed to sendOtp when submit is pressed.
     */
    public String otp = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.otp_screen);
        binding.setModel(this);
        loader = new LoaderDialog(this, loader);
        soundPlayer = SoundManager.getInstance(getApplicationContext());
        otpHandler = new Handler(new OtpHandler(this));
        // Only an explicit true for "isTimerStart" disables messageText; an absent key leaves it
        // enabled.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isTimerStart") && getIntent().getExtras().getBoolean("isTimerStart")) {
            binding.messageText.setEnabled(false);
        }

        // startTimer takes milliseconds, so this gives a countdown of config.maxFps - 1 seconds.
        startTimer(1000 * (config.maxFps - 1));

        binding.otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                // The completed code is what submit sends. Submit starts disabled when the screen
                // opens with its timer running, and the completed code enables it.
                OTPScreen.this.otp = otp;
                binding.messageText.setEnabled(true);
            }
        });

        binding.otpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyboard(binding.otpView);
            }
        });

    }

    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
    }

    @Override
    public void onResume() {
        // Registration here is paired with the removal in onPause, so the receiver listens only
        // while the screen is in front.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(otpReceiver, new IntentFilter("otp"));
        config.handler = otpHandler;
        SocketManager.setCurrentActivity(this);
        super.onResume();
    }

    public BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no intent or no action are ignored before the action is compared.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equalsIgnoreCase("otp")) {
                String message = intent.getStringExtra("message");
            }
        }
    };

    /**
     * Static so that code holding only the screen instance can open the dialog; the OK press is
     * handled by an OtpDialogCallback bound to that screen.
     */
    public static void showOtpDialog(OTPScreen otpScreen, String otp) {
        AlertDialog2.AlertDialogBuilder name = new AlertDialog2.AlertDialogBuilder();
        name.title = "OTP";
        name.message = otp;
        String okText = otpScreen.getApplicationContext().getResources().getString(R.string.ok);
        OtpDialogCallback callback = new OtpDialogCallback(otpScreen);
        name.firstButtonText = okText;
        name.firstCallback = callback;
        name.activity = otpScreen;
        AlertDialog2 alertDialog2 = new AlertDialog2(name, null);
        alertDialog2.show();
    }

    /**
     * Back is ignored; close is the only way out of this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClickAction(View view) {
        // Same one-second debounce as the other screens. Ignored clicks play no sound.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        soundPlayer.playButtonClick();
        switch (view.getId()) {
            case R.id.btn_close:
                Handler handler = LoginActivity.uiHandler;
                // The message is sent only if the login screen's handler exists; the timer is
                // stopped either way before finishing.
                if (handler != null) {
                    handler.sendEmptyMessage(7776);
                }
                stopTimer();
                finish();
                break;
            case R.id.resend_otp:
                loader.showLoader();
                ApiRequests.sendResendOtp(PreferenceManager.getUserMobile());
                break;
            case R.id.submit_otp:
                loader.showLoader();
                ApiRequests.sendOtp(otp, PreferenceManager.getUserMobile());
                break;
        }
    }

    public int secondsLeft = 0;
    public Timer countdownTimer;
    public int tickCount = 0;

    /**
     * Does nothing when no timer is running, so it can be called repeatedly. After a stop, the
     * timer text is empty and the title is fully opaque and enabled again.
     */
    public final void stopTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            // purge drops the cancelled task from the timer's queue. Nulling the field marks the
            // timer as stopped for startTimer and the next stopTimer call.
            countdownTimer.purge();
            countdownTimer = null;
            binding.timerText.setText("");
            binding.titleText.setAlpha(1.0f);
            binding.titleText.setEnabled(true);
        }
    }

    public final void startTimer(float timeLeft) {
        // Restarting cancels the old timer first, so two timers never change secondsLeft at the
        // same time.
        if (countdownTimer != null) {
            stopTimer();
        }
        binding.titleText.setAlpha(0.5f);
        binding.titleText.setEnabled(false);
        // The fraction is truncated, so 2500 ms gives 2 seconds.
        secondsLeft = (int) (timeLeft / 1000f);
        tickCount = 0;
        countdownTimer = new Timer();
        // Ticks every 100 ms; the shown countdown drops one second every tenth tick
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread; the view updates are posted to
                // the UI thread, which is where stopTimer and the bindings are also used.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs once secondsLeft has gone below zero after 00:00 was shown, which
                        // stops the countdown on a later tick.
                        if (secondsLeft < 0) {
                            stopTimer();
                        }
                        tickCount++;
                        if (tickCount >= 10) {
                            // With 90 seconds left this shows "01:30". With a 3000 ms start, the
                            // display shows 00:03, 00:02, 00:01 and 00:00 about one second apart.
                            int minutes = secondsLeft / 60;
                            int seconds = secondsLeft % 60;
                            String time = String.format("%02d:%02d", minutes, seconds);
                            binding.timerText.setText(time);
                            tickCount = 0;
                            --secondsLeft;
                        }
                    }
                });

            }
        }, 0, 100);

    }


}
