package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import api.request.SocketManager;

/** The full-screen alerts, opened by their own intents: AlertBox (retry) and JustOkScreen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class AlertScreensTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    static Intent alert(Class<?> type, String title, String button) {
        HashMap<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", "The connection to the game was lost.");
        data.put("btn", button);
        return new Intent(AppHost.app(), type).putExtra("Code", 2005).putExtra("DATA", data).putExtra("retry", true);
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void alertBoxRetries() throws Exception {
        host = new AppHost();
        ConnectivityManager network = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        AlertBox box = host.launch(AlertBox.class, alert(AlertBox.class, "Connection lost", "Retry"));
        assertEquals("Connection lost", text(box, R.id.title));
        host.click(box.findViewById(R.id.button1));
        AlertBox noInternet = host.waitFor(AlertBox.class);
        assertNotSame(box, noInternet);
        assertEquals("Attention!", text(noInternet, R.id.title));

        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        host.click(noInternet.findViewById(R.id.button1));
        assertTrue(noInternet.isFinishing());
        // the connection is tried again
        assertEquals("Reconnecting...", SocketManager.reconnectDialog.message);
    }

    @Test
    public void justOkCloses() throws Exception {
        host = new AppHost();
        JustOkScreen screen = host.launch(JustOkScreen.class, alert(JustOkScreen.class, "Table closed", "OK"));
        assertEquals("Table closed", text(screen, R.id.title));
        assertEquals("OK", text(screen, R.id.button1));
        host.click(screen.findViewById(R.id.button1));
        assertTrue(screen.isFinishing());
    }
}
