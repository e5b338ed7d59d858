package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.utils.PreferenceManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.OtherPlayer;

/**
 * Starts the program as a user would here (README, "Start"): the stand-in server on this machine,
 * LoginActivity launched, the guest button pressed, the looper run until the dashboard opens. A PNG
 * of each screen reached goes to target/screens/, and the screens are printed. It is also the
 * guest login's job test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void guestLoginOpensTheDashboard() throws Exception {
        host = new AppHost();
        host.screenshots = new File("target/screens");
        for (File old : host.screenshots.listFiles() == null ? new File[0] : host.screenshots.listFiles()) old.delete();
        LoginActivity login = host.start();
        host.until("login panel", () -> login.binding.loginPanel.getVisibility() == View.VISIBLE);
        AppHost.screenshot(login, new File(host.screenshots, "1b-LoginActivity-panel.png"));
        host.click(login.findViewById(R.id.guest_btn));
        host.until("DashBoard", () -> host.top(DashBoard.class) != null);
        host.waitFor(NewDailyBonus.class); // the DBN that LoginCompleter sends is answered on the dashboard
        System.out.println("Screens reached: " + String.join(" -> ", host.reached) + " (PNGs in " + host.screenshots + ")");

        String me = PreferenceManager.getStoredUserId();
        assertNotNull("the server holds the guest", OtherPlayer.held(me, "name"));
        assertEquals("guest", OtherPlayer.held(me, "loginType"));
        assertEquals(OtherPlayer.held(me, "name"), PreferenceManager.getUserName());
        assertEquals(OtherPlayer.held(me, "chips"), PreferenceManager.getChips());
        assertEquals("[LoginActivity, DashBoard, NewDailyBonus]", host.reached.toString());
    }
}
