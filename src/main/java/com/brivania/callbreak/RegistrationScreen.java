/*
 * Registration screen that checks a mobile number, name and email typed into a data-bound form.
 * When all three pass, it shows a loader, saves the mobile number, logs an event and passes the
 * values to ApiRequests.sendRegistration. Taps reach onClickAction through the binding, which
 * ignores rapid repeats and branches on the view id: close, register, switch to the login screen,
 * or open the terms page in a reusable web-view dialog. onCreate builds the binding, loader, sound
 * and a static handler backed by RegistrationHandler. onResume installs that handler on the shared
 * ScreenScaler and registers the activity with SocketManager.
 */
package com.brivania.callbreak;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import api.request.ApiRequests;
import api.request.SocketManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.RegistrationDialogCallback;
import app.ui.callbacks.RegistrationHandler;
import app.ui.callbacks.RegistrationSaveClickListener;
import app.ui.callbacks.RegistrationWebViewClient;
import app.ui.binding.RegisterFormBinding;
import app.ui.binding.WebProgressBinding;
import app.ui.dialog.AlertDialog2;
import app.ui.table.ClickAction;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import com.utils.PreferenceManager;

import java.util.regex.Pattern;
import androidx.databinding.DataBindingUtil;

public class RegistrationScreen extends BaseActivity implements ClickAction {
    /**
     * Static and replaced on each onCreate, so it refers to the newest instance's
     * RegistrationHandler; onResume copies it into ScreenScaler.handler.
     */
    public static Handler registrationHandler;
    public RegisterFormBinding binding;
    public LoaderDialog loaderDialog;
    public SoundManager soundManager;
    public Dialog termsDialog;
    public WebProgressBinding webBinding;
    public ScreenScaler screenScaler = ScreenScaler.getInstance();
    /**
     * Must match the whole string as exactly ten digits: 9876543210 passes, while 98765 and
     * 98765-43210 fail. A leading 0 is rejected separately in the register branch.
     */
    public Pattern mobilePattern = Pattern.compile("[0-9]{10}");
    /**
     * Starts at 0, so the first tap is throttled only if it comes within a second of device boot.
     */
    public long lastClickTime = 0;

    @Override
    public void onClickAction(View v) {
        // Ignore taps within one second of the previous one
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        this.soundManager.playButtonClick();
        switch (v.getId()) {
            case R.id.btn_close:
                // Sends message 7776 only when the login screen currently has a handler, then
                // closes this screen.
                if (LoginActivity.uiHandler != null) {
                    LoginActivity.uiHandler.sendEmptyMessage(7776);
                }
                finish();
                return;
            // Checks run in a fixed order and stop at the first failure: empty mobile, empty name,
            // name with a space or blocked word, empty email, mobile format, then email format.
            // Field errors move focus to the failing field, so the user sees one problem at a
            // time.
            case R.id.btn_register:
                String mobile = this.binding.mobileField.getText().toString().trim();
                String name = this.binding.nameField.getText().toString().trim();
                String email = this.binding.emailField.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    this.binding.mobileField.requestFocus();
                    this.binding.mobileField.setError(Html.fromHtml(getString(R.string.fillup_number)));
                    return;
                } else if (TextUtils.isEmpty(name) || name.equals("")) {
                    this.binding.nameField.requestFocus();
                    this.binding.nameField.setError(Html.fromHtml(getString(R.string.fillup_name)));
                    return;
                } else {
                    // Linear scan that stops at the first ScreenScaler.badWords entry found
                    // anywhere inside the name as a substring, not only as a whole word.
                    String[] strArr = this.screenScaler.badWords;
                    int length = strArr.length;
                    int i = 0;
                    boolean result = false;
                    while (true) {
                        if (i >= length) {
                            break;
                        } else if (name.contains(strArr[i])) {
                            result = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                    // Spaces and blocked words produce a modal alert instead of a field error; its
                    // OK button runs RegistrationDialogCallback.
                    if (name.contains(" ") || result) {
                        AlertDialog2.AlertDialogBuilder dialogBuilder = new AlertDialog2.AlertDialogBuilder();
                        dialogBuilder.title = "Error";
                        dialogBuilder.message = "Please Enter Valid Username";
                        RegistrationDialogCallback callback = new RegistrationDialogCallback(this);
                        dialogBuilder.firstButtonText = "OK";
                        dialogBuilder.firstCallback = callback;
                        dialogBuilder.activity = this;
                        new AlertDialog2(dialogBuilder, null).show();
                        return;
                    } else if (TextUtils.isEmpty(email) || email.equals("")) {
                        this.binding.emailField.requestFocus();
                        this.binding.emailField.setError(Html.fromHtml(getString(R.string.fillup_email)));
                        return;
                    } else {
                        // result2 is true only for a ten-digit match. The leading-zero test runs
                        // only after that match, so the char array has ten entries; 0123456789 is
                        // rejected here.
                        boolean result2 = (TextUtils.isEmpty(mobile) || !this.mobilePattern.matcher(mobile).matches()) ? false : true;
                        if (!result2 || String.valueOf(mobile.toCharArray()[0]).equals("0")) {
                            this.binding.mobileField.requestFocus();
                            this.binding.mobileField.setError(Html.fromHtml(getString(R.string.invalidmobile)));
                            return;
                        } else if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            this.binding.emailField.requestFocus();
                            this.binding.emailField.setError(Html.fromHtml(getString(R.string.invalidemail)));
                            return;
                        } else {
                            // The shared ScreenScaler's enabled flag is set and the loader shown
                            // before the mobile number is saved and the request sent.
                            this.screenScaler.enabled = true;
                            this.loaderDialog.showLoader();
                            PreferenceManager.setUserMobile(mobile);
                            Bundle data = null;
                            // If building the bundle throws, data stays null and logEvent still
                            // runs with null.
                            try {
                                data = new Bundle();
                                data.putString("MobileLogin", "Mobile Login");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            this.screenScaler.logEvent("MobileLogin", data);
                            ApiRequests.sendRegistration(mobile, email, name);
                            return;
                        }
                    }
                }
            // Opens the login screen with a right-to-left slide and finishes this one, so it is
            // not left on the stack.
            case R.id.login_now:
                Intent intent = new Intent(this, UserLoginScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                finish();
                return;
            case R.id.txt_tc:
                // The dialog and its binding are built once and reused. The binding is inflated
                // with the application context, and setCancelable(false) stops back presses and
                // outside taps from dismissing it.
                if (this.termsDialog == null) {
                    this.termsDialog = new Dialog(this, R.style.Theme_Transparent);
                    this.termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    this.webBinding = (WebProgressBinding) DataBindingUtil.inflate(LayoutInflater.from(getApplicationContext()), R.layout.terms_condition, null, false);
                    this.termsDialog.setContentView(this.webBinding.root);
                    this.termsDialog.setCancelable(false);
                }
                // Every open shows the progress view again, attaches a new
                // RegistrationWebViewClient, reloads ScreenScaler.termsUrl and replaces the back
                // listener, so each reopening starts a fresh load.
                this.webBinding.progress.setVisibility(View.VISIBLE);
                this.webBinding.webView.setWebViewClient(new RegistrationWebViewClient(this));
                this.webBinding.webView.loadUrl(this.screenScaler.termsUrl);
                this.webBinding.back.setOnClickListener(new RegistrationSaveClickListener(this));
                PreferenceManager.showDialogSafely(this.termsDialog);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (RegisterFormBinding) DataBindingUtil.setContentView(this, R.layout.registration);
        // Setting this activity as the binding's handler is what routes the layout's clicks into
        // onClickAction.
        this.binding.setHandler(this);
        // LoaderDialog receives the current field, which is still null on a fresh create.
        this.loaderDialog = new LoaderDialog(this, this.loaderDialog);
        this.soundManager = SoundManager.getInstance(getApplicationContext());
        registrationHandler = new Handler(new RegistrationHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume, so the shared ScreenScaler handler and SocketManager's current
        // activity point at this screen whenever it returns to the front.
        this.screenScaler.handler = registrationHandler;
        SocketManager.setCurrentActivity(this);
    }

    /**
     * Empty, so the system back button does nothing; the close and login buttons are the ways to
     * leave.
     */
    @Override
    public void onBackPressed() {
    }
}
