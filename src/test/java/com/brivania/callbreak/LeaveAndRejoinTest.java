package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import api.request.SocketManager;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.OtherPlayer;

/** Job: return to the running game after the connection drops, then leave the table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LeaveAndRejoinTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void returnsAfterADropAndLeaves() throws Exception {
        host = new AppHost();
        PlayingActivity table = host.seat();
        String me = PreferenceManager.getStoredUserId();
        assertNotNull(OtherPlayer.held(me, "table"));

        // the connection drops under the socket (its transport closes), as a lost network does
        java.lang.reflect.Field engine = io.socket.client.Manager.class.getDeclaredField("engine");
        engine.setAccessible(true);
        ((io.socket.engineio.client.Socket) engine.get(SocketManager.socket.io())).close();
        // the main thread runs on as on a device while the socket comes back
        long end = System.currentTimeMillis() + 20000;
        while (!table.reconnecting && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("a reconnect snapshot", table.reconnecting);
        host.until("the loader gone", () -> !SocketManager.reconnectDialog.isLoaderShowing());
        host.until("the hand", () -> table.myCards[0].getVisibility() == View.VISIBLE);
        assertEquals(13, table.cardCodes.size());

        host.click(table.findViewById(R.id.back_btn));
        host.click(table.dialog1.findViewById(R.id.button1));
        DashBoard lobby = host.waitFor(DashBoard.class);
        assertTrue(table.isFinishing());
        assertNull("the seat is freed", OtherPlayer.held(me, "table"));
        assertFalse(SocketManager.reconnecting);
        // the lost boot shows in the lobby's chips
        assertEquals(PreferenceManager.formatCompactNumber((Long) OtherPlayer.held(me, "chips")), lobby.binding.versionText.getText().toString());
    }
}
