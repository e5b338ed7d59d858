package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.request.SocketManager;
import app.ui.ScreenScaler;
import server.GameServer;

/** Maintenance: at start (chooseServer's m_mode), and pushed to a player in the lobby (Mmn, then Mmr). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class MaintenanceTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void maintenance() throws Exception {
        host = new AppHost();
        LoginActivity first = host.start();
        host.until("login panel", () -> first.binding.loginPanel.getVisibility() == View.VISIBLE);
        first.finish();
        GameServer.maintenance(0, 5);
        host.start();
        Maintenance screen = host.waitFor(Maintenance.class);
        assertTrue(Maintenance.timerText.getText().toString().matches("We will be up in 00:0[0-5]"));
        // the countdown ends: back to login, where the server is up again
        LoginActivity login = host.waitFor(LoginActivity.class);
        host.until("login panel", () -> login.binding.loginPanel.getVisibility() == View.VISIBLE);
        host.click(login.findViewById(R.id.guest_btn));
        host.until("lobby", () -> host.top(DashBoard.class) != null);

        GameServer.maintenance(60, 60);
        host.until("Mmn", () -> ScreenScaler.getInstance().removeAfter > 0);
        GameServer.maintenance(0, 3);
        screen = host.waitFor(Maintenance.class);
        assertEquals(3, screen.getIntent().getIntExtra("DATA", 0));
        assertTrue(Maintenance.timerText.getText().toString().matches("We will be up in 00:0[0-3]"));
        // it ends on the login screen, which connects again and logs the stored guest back in
        host.waitFor(LoginActivity.class);
        host.until("the lobby again", () -> host.top(DashBoard.class) != null && SocketManager.isSocketConnected());
    }
}
