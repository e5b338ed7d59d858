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
import server.OtherPlayer;

/** Sign up with a mobile number: RegistrationScreen (REG), ROTP, OTPScreen (OTP), logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class SignUpTest {

    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void signUpWithAnOtpLogsIn() throws Exception {
        host = new AppHost();
        LoginActivity login = host.start();
        host.until("login panel", () -> login.binding.loginPanel.getVisibility() == View.VISIBLE);
        host.click(login.findViewById(R.id.register_now));
        RegistrationScreen form = host.waitFor(RegistrationScreen.class);
        form.binding.mobileField.setText("9876543210");
        form.binding.nameField.setText("Asha");
        form.binding.emailField.setText("asha@mail.example");
        host.click(form.findViewById(R.id.btn_register));
        OTPScreen otp = host.waitFor(OTPScreen.class);
        otp.binding.otpView.setText(GameServer.otp("9876543210"));
        host.click(otp.findViewById(R.id.submit_otp));
        host.until("DashBoard", () -> host.top(DashBoard.class) != null);

        String me = PreferenceManager.getStoredUserId();
        assertEquals("Asha", OtherPlayer.held(me, "name"));
        assertEquals("9876543210", OtherPlayer.held(me, "number"));
        assertEquals("number", PreferenceManager.getLoginType());
        assertEquals("Asha", PreferenceManager.getUserName());
    }
}
