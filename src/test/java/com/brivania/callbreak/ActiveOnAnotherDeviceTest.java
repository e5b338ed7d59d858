package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import api.request.SocketManager;
import io.socket.client.IO;
import io.socket.client.Socket;

/** The same account logs in from a second connection: the first is told (RCONNECT) and offered to reconnect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ActiveOnAnotherDeviceTest {
    AppHost host;
    Socket other;

    @After
    public void close() {
        other.close();
        host.close();
    }

    @Test
    public void secondLoginSendsTheFirstAway() throws Exception {
        host = new AppHost();
        Settings.Secure.putString(AppHost.app().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d07e4b68");
        LoginActivity login = host.start();
        host.until("login panel", () -> login.binding.loginPanel.getVisibility() == View.VISIBLE);
        host.click(login.findViewById(R.id.guest_btn));
        host.until("lobby", () -> host.top(DashBoard.class) != null);

        IO.Options options = new IO.Options();
        options.forceNew = true;
        other = IO.socket(SocketManager.serverUrl, options);
        other.on(Socket.EVENT_CONNECT, args -> other.emit("req",
                "{\"en\":\"SP\",\"data\":{\"ult\":\"guest\",\"ndids\":\"" + PreferenceManager.getAndroidId() + "\"}}"));
        other.connect();

        ActiveOnAnotherDevice screen = host.waitFor(ActiveOnAnotherDevice.class);
        assertEquals("Active on another device", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        TextView retry = screen.findViewById(R.id.button1);
        assertEquals("Retry", retry.getText().toString());
        host.until("disconnected", () -> !SocketManager.isSocketConnected());

        assertTrue(host.clickToExit(retry));
        Intent restart = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(screen.isFinishing());
    }
}
