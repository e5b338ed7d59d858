package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import api.request.SocketManager;
import app.ui.dialog.AlertDialog2;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.OtherPlayer;

/** Jobs: return to the running game after the connection drops, then leave the table; and after the app is opened again. */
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
        host.click(table.alertDialog.findViewById(R.id.button1));
        DashBoard lobby = host.waitFor(DashBoard.class);
        assertTrue(table.isFinishing());
        assertNull("the seat is freed", OtherPlayer.held(me, "table"));
        assertFalse(SocketManager.reconnecting);
        // the lost boot shows in the lobby's chips
        assertEquals(PreferenceManager.formatCompactNumber((Long) OtherPlayer.held(me, "chips")), lobby.binding.versionText.getText().toString());
    }

    /** The app closed during a game and opened again (same device): the lobby offers the seat back. */
    @Test
    public void reopeningOffersTheSeatBack() throws Exception {
        host = new AppHost();
        Settings.Secure.putString(AppHost.app().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d07e4b68");
        host.seat();
        Object seat = OtherPlayer.held(PreferenceManager.getStoredUserId(), "table");
        SocketManager.disconnectSocket(0);
        for (ActivityController<?> screen : host.stack) screen.get().finish();
        host.step();

        host.start();
        host.click(host.waitFor(NewDailyBonus.class).findViewById(R.id.close));
        host.until("the rejoin prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog2
                && ((AlertDialog2) ShadowDialog.getLatestDialog()).binding.titleText.getText().toString().equals("Rejoin"));
        host.click(((AlertDialog2) ShadowDialog.getLatestDialog()).binding.firstButton);
        PlayingActivity table = host.waitFor(PlayingActivity.class);
        host.until("the hand", () -> table.myCards[0].getVisibility() == View.VISIBLE);
        assertSame(seat, OtherPlayer.held(PreferenceManager.getStoredUserId(), "table"));
    }
}
