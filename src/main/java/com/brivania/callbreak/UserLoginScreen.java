/*
 * Collects a mobile number and starts login: a valid number is stored in preferences, a loader is
 * shown and ApiRequests.sendLogin is called. The other buttons open RegistrationScreen, or close
 * this screen after notifying LoginActivity's handler. onResume points screenScaler.handler at
 * this screen's static handler, which wraps a UserLoginHandler built with this activity, and
 * registers the activity with SocketManager. Back presses are ignored.
 */
package com.brivania.callbreak;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import api.request.ApiRequests;
import api.request.SocketManager;

import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.binding.InputDialogBinding;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.UserLoginHandler;
import app.ui.table.ClickAction;

import com.utils.PreferenceManager;

import java.util.regex.Pattern;

public class UserLoginScreen extends BaseActivity implements ClickAction {
    public InputDialogBinding binding;
    /**
     * Reassigned on each onCreate and handed to screenScaler on every resume.
     */
    public static Handler handler;
    public LoaderDialog loader;
    public SoundManager soundManager;
    public ScreenScaler screenScaler = ScreenScaler.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.user_login);
        binding.setActionHandler(this);
        // loader is still null when it is passed in, so the second argument is always null
        // here.
        loader = new LoaderDialog(UserLoginScreen.this, loader);
        soundManager = SoundManager.getInstance(getApplicationContext());
        handler = new Handler(new UserLoginHandler(UserLoginScreen.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Time of the last accepted click in elapsedRealtime milliseconds; updated only after the
     * one-second guard passes.
     */
    public long lastClickTime = 0;

    @Override
    public void onClickAction(View view) {
        // Ignore clicks that come within one second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        soundManager.playButtonClick();
        switch (view.getId()) {
            case R.id.btn_login:
                // Cleared on every login tap, whether or not the number passes the checks below.
                screenScaler.enabled = false;
                // Trimmed, so leading or trailing spaces alone do not fail the pattern.
                String number = binding.inputField.getText().toString().trim();
                boolean validNumber = false;
                if (TextUtils.isEmpty(number)) {
                    binding.inputField.requestFocus();
                    binding.inputField.setError(Html.fromHtml(getString(R.string.fillup_number)));
                } else {
                    // matches() needs the whole string to fit: "9876543210" passes, while 9 or 11
                    // digits or a leading "+" fail.
                    if (!TextUtils.isEmpty(number) && mobilePattern.matcher(number).matches()) {
                        validNumber = true;
                    }
                    if (!validNumber) {
                        binding.inputField.requestFocus();
                        binding.inputField.setError(Html.fromHtml(getString(R.string.invalidmobile)));
                    } else {
                        // The number is stored before the request is sent, and the loader is shown
                        // so the user sees the request in progress.
                        PreferenceManager.setUserMobile(number);
                        loader.showLoader();
                        ApiRequests.sendLogin(number);
                    }
                }
                break;
            case R.id.register_now:
                // Registration replaces this screen, which is finished right after.
                startActivity(new Intent(UserLoginScreen.this, RegistrationScreen.class));
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                finish();
                break;
            case R.id.btn_close:
                if (LoginActivity.uiHandler != null) {
                    LoginActivity.uiHandler.sendEmptyMessage(7776);
                }
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume so screenScaler.handler and SocketManager point at this screen
        // whenever it is in front.
        screenScaler.handler = handler;
        SocketManager.setCurrentActivity(this);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Exactly ten characters, each an ASCII digit 0-9.
     */
    public Pattern mobilePattern = Pattern.compile("[0-9]{10}");
}
