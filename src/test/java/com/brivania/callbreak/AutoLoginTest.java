package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.OtherPlayer;

/** Start with a stored login type: the app logs in again by itself, without the login panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class AutoLoginTest {

    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void storedLoginTypeLogsInAgain() throws Exception {
        host = new AppHost();
        PreferenceManager.setLoginType("guest");
        LoginActivity login = host.start();
        host.until("DashBoard", () -> {
            assertEquals(View.GONE, login.binding.loginPanel.getVisibility());
            return host.top(DashBoard.class) != null;
        });
        assertEquals("guest", OtherPlayer.held(PreferenceManager.getStoredUserId(), "loginType"));
    }
}
