/*
 * Shows the settings screen: toggles for sound, vibration, notifications and challenge, a rules
 * dialog, an in-screen privacy-policy web view, a contact dialog and mail link, a tutorial
 * request, and log-in or log-out. onCreate binds the layout to the shared SettingModel singleton
 * and to this activity, reads the optional in-game extras, and labels the login button.
 * onClickAction then routes each accepted click by view id. Each toggle flips the stored
 * preference, copies the new value into SettingModel and sends the settings with ApiRequests. The
 * static handler wraps a SettingScreenHandler built with this activity, so messages posted to it
 * reach the newest instance.
 */
package com.brivania.callbreak;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import api.request.ApiRequests;
import api.request.SocketManager;

import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.binding.SendMessageBaseBinding;
import app.ui.binding.RulesBaseBinding;
import app.ui.binding.SettingsBaseBinding;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.FeedbackClickListener;
import app.ui.callbacks.SettingScreenClickListener;
import app.ui.callbacks.SettingScreenClickListener2;
import app.ui.callbacks.SettingScreenHandler;
import app.ui.callbacks.SettingsWebViewClient;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;
import app.ui.table.ClickAction;

import com.brivania.callbreak.models.SettingModel;
import com.utils.PreferenceManager;

/**
 * The layout gets this object through binding.setModel(this), and onClickAction is the ClickAction
 * callback that handles its clicks.
 */
public class SettingScreen extends BaseActivity implements ClickAction {
    /**
     * Public and static, and replaced on every onCreate, so it always refers to the handler of the
     * most recently created screen.
     */
    public static Handler handler;
    /**
     * Shared singleton; onCreate passes it to the binding, and each toggle case writes the freshly
     * stored preference value into it.
     */
    public SettingModel settingModel = SettingModel.getInstance();
    public SettingsBaseBinding binding;
    public RulesBaseBinding gameRulesBinding;
    public SendMessageBaseBinding contactUsBinding;
    public ScreenScaler screenScaler;
    /**
     * Built on first use and reused afterwards; contactUsBinding is set in the same step, so it is
     * non-null whenever this dialog is.
     */
    public Dialog contactUsDialog;
    /**
     * Built on first use and reused afterwards; gameRulesBinding is set in the same step, so it is
     * non-null whenever this dialog is.
     */
    public Dialog gameRulesDialog;
    public SoundManager soundManager;
    public ImageView[] images = new ImageView[14];
    /**
     * True only when the extras hold isFromPlaying as true; seatIndex and tableId then come from
     * the same extras and are used to block the seat before logging out.
     */
    public boolean isFromPlaying = false;
    public int seatIndex;
    public String tableId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.setting);
        binding.setSettingModel(settingModel);
        binding.setModel(this);
        // Keeps the display awake while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PreferenceManager.isSoundEnabled();
        PreferenceManager.isVibrateEnabled();
        PreferenceManager.isPushNotificationEnabled();
        screenScaler = ScreenScaler.getInstance();
        soundManager = SoundManager.getInstance(getApplicationContext());
        // Replacing the static handler here means messages sent through SettingScreen.handler go
        // to this instance.
        handler = new Handler(new SettingScreenHandler(SettingScreen.this));
        Bundle bundle = getIntent().getExtras();
        // Extras are read only when the isFromPlaying key is present; otherwise isFromPlaying
        // stays false, seatIndex 0 and tableId null.
        if (bundle != null && bundle.containsKey("isFromPlaying")) {
            isFromPlaying = bundle.getBoolean("isFromPlaying");
            seatIndex = bundle.getInt("seatIndex");
            tableId = bundle.getString("tableId");
        }
        // Only login type "number" gets the log-out label with the yes-style background; any other
        // type gets the log-in label, and inside a game that button is made invisible, so it still
        // takes up its space.
        if (PreferenceManager.getLoginType().equals("number")) {
            binding.messageText.setText(R.string.log_out);
            binding.messageText.setBackgroundResource(R.drawable.dialog_btn_yes);
        } else {
            binding.messageText.setText(R.string.log_in);
            binding.messageText.setBackgroundResource(R.drawable.dialog_btn_no);
            if (isFromPlaying) {
                binding.messageText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClickAction(View v) {
        // Ignore clicks that come within one second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        PreferenceManager.isSoundEnabled();
        PreferenceManager.isVibrateEnabled();
        PreferenceManager.isPushNotificationEnabled();
        // The timestamp is updated only after the guard passes, so the one-second window is
        // measured from the last accepted click, not the last tap.
        lastClickTime = SystemClock.elapsedRealtime();
        // DashBoard's handler, when it exists, gets this message on every accepted click, before
        // the id is checked.
        if (DashBoard.mainHandler != null) {
            DashBoard.mainHandler.sendEmptyMessage(2082);
        }
        if (null != soundManager) {
            soundManager.playButtonClick();
        }
        // An id not listed below only gets the click sound and the DashBoard message.
        switch (v.getId()) {
            case R.id.btn_logout:
                // The btn_logout id serves both log-out and log-in; the analytics events are
                // logged first in either case.
                lib.attribution.core.event.EventBuilder eventBuilder = new lib.attribution.core.event.EventBuilder("Logout");
                eventBuilder.addProperty("User Name", PreferenceManager.getUserName());
                eventBuilder.addProperty("User ID", PreferenceManager.getStoredUserId());
                eventBuilder.addProperty("developer_identity", PreferenceManager.getStoredUserId());
                eventBuilder.addProperty("Platform", "Android");
                eventBuilder.setAlias("Logout");
                eventBuilder.logEvent(SettingScreen.this);
                // Same properties as the event above, but with underscores in the keys for the
                // second logger.
                Bundle bundle = null;
                try {
                    bundle = new Bundle();
                    bundle.putString("User_Name", PreferenceManager.getUserName());
                    bundle.putString("User_ID", PreferenceManager.getStoredUserId());
                    bundle.putString("developer_identity", PreferenceManager.getStoredUserId());
                    bundle.putString("Platform", "Android");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                screenScaler.logEvent("Logout", bundle);
                // Only a "number" login is logged out; every other login type opens
                // UserLoginScreen and closes this screen.
                if (PreferenceManager.getLoginType().equals("number")) {
                    // Inside a game the user must confirm first: Yes blocks the seat and then logs
                    // out, while No has an empty callback and leaves the session as it is.
                    if (isFromPlaying) {
                        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                        builder.title = SettingScreen.this.getApplicationContext().getResources().getString(R.string.confirmation_title);
                        builder.message = SettingScreen.this.getApplicationContext().getResources().getString(R.string.confirmation_logout);
                        builder.firstButtonText = SettingScreen.this.getApplicationContext().getResources().getString(R.string.yes);
                        builder.firstCallback = new DialogCallback() {
                            @Override
                            public void onButtonClick() {
                                // The seat is blocked before logout, which disconnects the socket
                                // and finishes the screen.
                                ApiRequests.sendBlockSeat(seatIndex, tableId);
                                logout();
                            }
                        };
                        builder.secondButtonText = SettingScreen.this.getApplicationContext().getResources().getString(R.string.no);
                        builder.secondCallback = new DialogCallback() {
                            @Override
                            public void onButtonClick() {
                            }
                        };
                        builder.activity = SettingScreen.this;
                        AlertDialog2 alertDialog = new AlertDialog2(builder, null);
                        alertDialog.show();
                    } else {
                        logout();
                    }
                } else {
                    startActivity(new Intent(SettingScreen.this, UserLoginScreen.class));
                    overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    finish();
                }
                break;

            // Hides the web view group and spinner that the txt_privacypolicy case shows.
            case R.id.close_webview:
                binding.group.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                break;
            case R.id.close:
                finish();
                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                break;
            // Every toggle case keeps the same order: flip the stored preference, read it back
            // into settingModel, then send the settings with ApiRequests.sendSettings.
            case R.id.chk_challenge:
                if (PreferenceManager.isChallengeEnabled()) {
                    PreferenceManager.setChallengeEnabled(false);
                } else {
                    PreferenceManager.setChallengeEnabled(true);
                }
                settingModel.setChallenge(PreferenceManager.isChallengeEnabled());
                ApiRequests.sendSettings();
                break;

            case R.id.txt_gamerules:
                // The dialog and its binding are made once; every click, including later ones,
                // resets the web view client, reloads the HTML and re-attaches the close listener
                // below.
                if (gameRulesDialog == null) {
                    gameRulesDialog = new Dialog(SettingScreen.this, R.style.Theme_Transparent);
                    gameRulesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    gameRulesBinding = (RulesBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(getApplicationContext()), R.layout.game_rules, null, false);
                    gameRulesDialog.setContentView(gameRulesBinding.getRoot());
                    // With setCancelable(false), back presses and outside taps do not dismiss the
                    // dialog.
                    gameRulesDialog.setCancelable(false);
                }
                gameRulesBinding.rulesWebView.setVisibility(View.VISIBLE);
                gameRulesBinding.rulesWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
                gameRulesBinding.rulesWebView.setWebViewClient(new SettingsWebViewClient(this));
                // loadData renders the HTML text held in screenScaler.gameRulesHtml rather than
                // fetching a URL.
                gameRulesBinding.rulesWebView.loadData(screenScaler.gameRulesHtml, "text/html", "UTF-8");
                gameRulesBinding.close.setOnClickListener(new SettingScreenClickListener(this));
                PreferenceManager.showDialogSafely(gameRulesDialog);
                break;
            case R.id.txt_privacypolicy:
                // An empty privacyPolicyUrl makes this click do nothing visible.
                if (!screenScaler.privacyPolicyUrl.equals("")) {
                    binding.group.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.footerTwoView.setVisibility(View.VISIBLE);
                    // Errors show a toast with the description, links open inside the same web
                    // view, and the spinner hides once a page finishes.
                    WebViewClient _WebViewClient = new WebViewClient() {
                        @Override
                        public void onReceivedError(WebView view, int errorCode,
                                                    String description, String failingUrl) {
                            Toast.makeText(SettingScreen.this, "Error:" + description, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Loading the url here and returning true keeps navigation inside this
                            // web view instead of handing it to another app.
                            view.loadUrl(url);
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                    };
                    binding.webView.setWebViewClient(_WebViewClient);
                    binding.webView.loadUrl(screenScaler.privacyPolicyUrl);
                }
                break;
            case R.id.txt_contactus:
                // Created once; the feedback and close listeners below are attached again on every
                // click before the dialog is shown.
                if (null == contactUsDialog) {
                    contactUsDialog = new Dialog(SettingScreen.this, R.style.Theme_Transparent);
                    contactUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    contactUsBinding = (SendMessageBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(getApplicationContext()), R.layout.contact_us, null, false);
                    contactUsDialog.setContentView(contactUsBinding.getRoot());
                    contactUsDialog.setCancelable(false);
                }
                contactUsBinding.feedbackButton.setOnClickListener(new FeedbackClickListener(this));
                contactUsBinding.closeButton.setOnClickListener(new SettingScreenClickListener2(this));
                PreferenceManager.showDialogSafely(contactUsDialog);
                break;
            case R.id.txt_Tutorial:
                // Only calls ApiRequests.sendFirstTimeUser; nothing in this case opens a tutorial
                // screen.
                ApiRequests.sendFirstTimeUser();
                break;

            case R.id.txt_contactus_link:
                // For example, app version 3.1 and user id 42 give the subject "Trick Game Android
                // V-3.1 (UID: 42)".
                String subject = "Trick Game Android V-" + screenScaler.appVersion + " (UID: " + PreferenceManager.getStoredUserId() + ")";
                String content = "";
                // Subject and body are URI-encoded so that spaces, brackets and colons survive
                // inside the mailto query.
                final String mailto = "mailto:support@mail.example?cc=&subject=" + Uri.encode(subject) + "&body=" + Uri.encode(content);
                final Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(mailto));
                // ACTION_SENDTO with no app to handle mailto throws ActivityNotFoundException.
                // It is caught here so the screen stays open.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.sound_view:
                if (PreferenceManager.isSoundEnabled()) {
                    PreferenceManager.setSoundEnabled(false);
                } else {
                    PreferenceManager.setSoundEnabled(true);
                }
                // The value is read back from preferences rather than reused from the branch, so
                // the model matches whatever was stored.
                settingModel.setSound(PreferenceManager.isSoundEnabled());
                ApiRequests.sendSettings();
                break;
            case R.id.vibration_view:
                if (PreferenceManager.isVibrateEnabled()) {
                    PreferenceManager.setVibrateEnabled(false);
                } else {
                    PreferenceManager.setVibrateEnabled(true);
                }
                // Same flip, read-back and send order as the sound toggle.
                settingModel.setVibrate(PreferenceManager.isVibrateEnabled());
                ApiRequests.sendSettings();
                break;
            case R.id.notification_view:
                if (PreferenceManager.isPushNotificationEnabled()) {
                    PreferenceManager.setPushNotification(false);
                } else {
                    PreferenceManager.setPushNotification(true);
                }
                // Same flip, read-back and send order as the sound toggle.
                settingModel.setNotification(PreferenceManager.isPushNotificationEnabled());
                ApiRequests.sendSettings();
                break;
        }
    }

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds; starting at 0 lets the
     * first click through unless the device booted less than a second ago.
     */
    public long lastClickTime = 0;

    @Override
    public void onDestroy() {
        PreferenceManager.isSoundEnabled();
        PreferenceManager.isVibrateEnabled();
        PreferenceManager.isPushNotificationEnabled();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen with the same exit animation as the close button.
        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    /**
     * Empties the stored login type, access token, user id, name, email, FB_ID, picture and
     * mobile, then sets three ScreenScaler values to 0, disconnects the socket, tells DashBoard
     * and finishes. An exception is printed and skips the remaining steps, so the screen can stay
     * open.
     */
    public final void logout() {
        // Sent before the try block, so it goes out before the socket is disconnected below.
        ApiRequests.sendTrackEvent(screenScaler.logoutLabel, "", "", "");
        try {
            PreferenceManager.setLoginType("");
            // Raw keys are written only when prefs exists; commit writes each change
            // synchronously.
            if (PreferenceManager.prefs != null)
                PreferenceManager.prefs.edit().putString("ACCESS_TOKEN", "").commit();

            PreferenceManager.setUserId("");

            PreferenceManager.setUserName("");
            if (PreferenceManager.prefs != null)
                PreferenceManager.prefs.edit().putString("USER_EMAIL", "").commit();
            if (PreferenceManager.prefs != null)
                PreferenceManager.prefs.edit().putString("FB_ID", "").commit();
            PreferenceManager.setUserPicture("");
            PreferenceManager.setUserMobile("");
            screenScaler.pTempValue = 0;
            screenScaler.qTempValue = 0;
            screenScaler.oTempValue = 0;
            // The socket is disconnected only after every stored credential has been emptied.
            SocketManager.disconnectSocket(14);
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            if (DashBoard.mainHandler != null) {
                DashBoard.mainHandler.sendEmptyMessage(7789);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
