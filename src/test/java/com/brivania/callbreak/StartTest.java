package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import api.request.SocketManager;
import app.ui.ScreenScaler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Start: the Application sets up its services; LoginActivity shows its loading progress, asks
 * chooseServer, connects the socket, sends config and shows the login panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartTest {

    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void startShowsTheLoginPanel() throws Exception {
        assertTrue(AppHost.app() instanceof PreferenceManager);
        assertNotNull(PreferenceManager.prefs);
        assertNotNull(ScreenScaler.getInstance().analyticsLogger);
        assertTrue(ImageLoader.getInstance().isInited());

        host = new AppHost();
        LoginActivity login = host.start();
        assertEquals(View.VISIBLE, login.binding.waitingPanel.getVisibility());
        assertEquals(View.GONE, login.binding.loginPanel.getVisibility());
        assertEquals(login.getString(R.string.connecting_server), login.binding.statusText.getText().toString());

        host.until("login panel", () -> login.binding.loginPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.binding.waitingPanel.getVisibility());
        assertTrue(SocketManager.isSocketConnected());
        // the socket goes where chooseServer said, and config's values are kept
        assertTrue(!SocketManager.serverUrl.equals(host.serverUrl) && SocketManager.serverUrl.startsWith("http://"));
        assertEquals(host.serverUrl + "/terms", ScreenScaler.getInstance().termsUrl);
    }
}
