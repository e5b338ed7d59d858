package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.GameServer;
import server.OtherPlayer;

/** Start with a stored login type: the app logs in again by itself, without the login panel; table links are followed. */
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
        PreferenceManager.setUserId("p0");
        // opened by a table link: the lobby follows it once logged in
        LoginActivity login = host.launch(LoginActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/join?nid=T7&code=482913")));
        host.until("DashBoard", () -> {
            assertEquals(View.GONE, login.binding.loginPanel.getVisibility());
            return host.top(DashBoard.class) != null;
        });
        String me = PreferenceManager.getStoredUserId();
        assertEquals("guest", OtherPlayer.held(me, "loginType"));
        host.until("the link followed", () -> GameServer.requestsOf(me).contains("JTB {\"id\":\"" + me + "\",\"t_id\":\"T7\",\"randomNo\":\"482913\"}"));

        // a link opened over the live lobby is handed to it, and that login screen closes
        host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/join?nid=T8&code=573024")).setClass(AppHost.app(), LoginActivity.class));
        host.until("the second link followed", () -> GameServer.requestsOf(me).stream().anyMatch(e -> e.startsWith("JTB") && e.contains("573024")));
        assertNull(host.top(LoginActivity.class));
        assertNotNull(DashBoard.mainHandler);
    }
}
