package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import api.request.SocketManager;
import app.ui.callbacks.LoginMessageHandler;
import app.ui.callbacks.OtpHandler;
import app.ui.dialog.AlertDialog2;
import com.utils.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The rules the login jobs rest on: version check, stored login type, OTP and form checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LoginRulesTest {

    static LoginActivity login() {
        PreferenceManager.isNetworkAvailable = false; // no chooseServer: the replies are crafted here
        return Robolectric.setupActivity(LoginActivity.class);
    }

    static void handle(LoginActivity login, int what, String body) {
        new LoginMessageHandler(login).handleMessage(Message.obtain(null, what, body));
    }

    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((AlertDialog2) dialog).binding.titleText.getText().toString();
    }

    static void press(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001)); // past the click debounce
        screen.findViewById(id).performClick();
    }

    static String chooseServer(String more) {
        return "{\"m_mode\":false,\"proto\":\"http\",\"host\":\"10.0.2.2\",\"port\":\"3001\"" + more + "}";
    }

    @Test
    public void versionCheck() {
        LoginActivity login = login();
        handle(login, 2011, chooseServer(",\"AFDNV\":0,\"LV\":\"1.6\""));
        assertNull("same version: no dialog", dialogTitle());
        assertEquals("http://10.0.2.2:3001", SocketManager.serverUrl);
        assertEquals(30, login.progressTarget); // loading goes on to the socket

        handle(login, 2011, chooseServer(",\"AFDNV\":0,\"LV\":\"1.7\""));
        assertEquals(login.getString(R.string.new_version_title), dialogTitle());
        assertEquals(View.VISIBLE, ((AlertDialog2) ShadowDialog.getLatestDialog()).binding.secondButton.getVisibility());

        handle(login, 2011, chooseServer(",\"AFDNV\":1,\"LV\":\"1.6\""));
        assertEquals(login.getString(R.string.mandatory_version_title), dialogTitle());
        assertEquals(View.GONE, ((AlertDialog2) ShadowDialog.getLatestDialog()).binding.secondButton.getVisibility());

        handle(login, 2011, "{\"m_mode\":true,\"RemoveAfter\":90}");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Maintenance.class.getName(), next.getComponent().getClassName());
        assertEquals(90, next.getIntExtra("DATA", 0));
    }

    @Test
    public void storedLoginTypeDecidesThePanel() {
        String config = "{\"data\":{\"IMAGE_BASE_URL\":\"\",\"GAME_POINT\":5,\"WIN_POINT\":1}}";
        LoginActivity login = login();
        handle(login, 1071, "{\"data\":{\"IMAGE_BASE_URL\":\"\"}}"); // a required key missing: nothing shows
        assertEquals(View.GONE, login.binding.loginPanel.getVisibility());
        handle(login, 1071, config);
        assertEquals(View.VISIBLE, login.binding.loginPanel.getVisibility());
        assertTrue(!login.guestLoginStarted);

        PreferenceManager.setLoginType("number");
        LoginActivity again = login();
        handle(again, 1071, config);
        assertEquals(View.GONE, again.binding.loginPanel.getVisibility());
        assertEquals(View.VISIBLE, again.binding.waitingPanel.getVisibility());
        assertTrue(again.guestLoginStarted);
    }

    @Test
    public void otpChecks() {
        Intent opened = new Intent(AppHost.app(), OTPScreen.class).putExtra("isTimerStart", true);
        OTPScreen screen = Robolectric.buildActivity(OTPScreen.class, opened).setup().get();
        screen.binding.otpView.setText("123");
        assertEquals("", screen.otp);
        assertTrue("submit waits for the whole code", !screen.findViewById(R.id.submit_otp).isEnabled());
        screen.binding.otpView.setText("1234");
        assertEquals("1234", screen.otp);
        assertTrue(screen.findViewById(R.id.submit_otp).isEnabled());

        OtpHandler handler = new OtpHandler(screen);
        handler.handleMessage(Message.obtain(null, 7774, "{\"data\":{\"verified\":0,\"msg\":\"The OTP is not correct.\"}}"));
        assertEquals("The OTP is not correct.", ((AlertDialog2) ShadowDialog.getLatestDialog()).binding.messageText.getText().toString());
        assertTrue(!screen.isFinishing());
        handler.handleMessage(Message.obtain(null, 7788, "{\"err\":false,\"data\":{\"timer\":10}}"));
        assertEquals(9, screen.secondsLeft); // resent: the countdown starts again at timer - 1
        handler.handleMessage(Message.obtain(null, 7774, "{\"data\":{\"verified\":1}}"));
        assertTrue(screen.isFinishing());
    }

    static String error(EditText field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void registrationFormChecks() {
        RegistrationScreen form = Robolectric.setupActivity(RegistrationScreen.class);
        press(form, R.id.btn_register);
        assertEquals(form.getString(R.string.fillup_number), error(form.binding.mobileField));
        form.binding.mobileField.setText("0123456789");
        press(form, R.id.btn_register);
        assertEquals(form.getString(R.string.fillup_name), error(form.binding.nameField));
        form.binding.nameField.setText("Asha K");
        press(form, R.id.btn_register);
        assertEquals("Please Enter Valid Username", ((AlertDialog2) ShadowDialog.getLatestDialog()).binding.messageText.getText().toString());
        form.binding.nameField.setText("Asha");
        press(form, R.id.btn_register);
        assertEquals(form.getString(R.string.fillup_email), error(form.binding.emailField));
        form.binding.emailField.setText("asha@");
        press(form, R.id.btn_register);
        assertEquals("a number starting with 0", form.getString(R.string.invalidmobile), error(form.binding.mobileField));
        form.binding.mobileField.setText("9876543210");
        press(form, R.id.btn_register);
        assertEquals(form.getString(R.string.invalidemail), error(form.binding.emailField));
    }

    @Test
    public void mobileLoginFormChecks() {
        UserLoginScreen form = Robolectric.setupActivity(UserLoginScreen.class);
        press(form, R.id.btn_login);
        assertEquals(form.getString(R.string.fillup_number), error(form.binding.inputField));
        form.binding.inputField.setText("98765 43210");
        press(form, R.id.btn_login);
        assertEquals(form.getString(R.string.invalidmobile), error(form.binding.inputField));
        assertEquals("", PreferenceManager.getUserMobile());
    }
}
