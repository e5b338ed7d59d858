package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.GameServer;

/** Log in with an existing mobile number: UserLoginScreen (LOGIN), ROTP, OTPScreen (OTP), logged in; Log Out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class MobileLoginTest {

    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void mobileLoginWithAnOtpLogsIn() throws Exception {
        host = new AppHost();
        String id = GameServer.addUser("Ravi", "9123456780");
        LoginActivity login = host.start();
        host.until("login panel", () -> login.binding.loginPanel.getVisibility() == View.VISIBLE);
        host.click(login.findViewById(R.id.register_now));
        host.click(host.waitFor(RegistrationScreen.class).findViewById(R.id.login_now));
        UserLoginScreen form = host.waitFor(UserLoginScreen.class);
        form.binding.inputField.setText("9123456780");
        host.click(form.findViewById(R.id.btn_login));
        OTPScreen otp = host.waitFor(OTPScreen.class);
        otp.binding.otpView.setText(GameServer.otp("9123456780"));
        host.click(otp.findViewById(R.id.submit_otp));
        host.until("DashBoard", () -> host.top(DashBoard.class) != null);

        assertEquals(id, PreferenceManager.getStoredUserId());
        assertEquals("Ravi", PreferenceManager.getUserName());
        assertEquals("9123456780", PreferenceManager.getUserMobile());
        assertEquals("number", PreferenceManager.getLoginType());
        DashBoard dash = host.top(DashBoard.class);
        assertEquals(View.GONE, dash.binding.titleText.getVisibility());

        // Log Out in Settings: the login panel again
        host.click(host.waitFor(NewDailyBonus.class).findViewById(R.id.close));
        host.click(dash.binding.loaderIcon);
        SettingScreen settings = host.waitFor(SettingScreen.class);
        host.pause(1000);
        host.click(settings.binding.messageText);
        LoginActivity again = host.waitFor(LoginActivity.class);
        host.until("login panel", () -> again.binding.loginPanel.getVisibility() == View.VISIBLE);
    }
}
