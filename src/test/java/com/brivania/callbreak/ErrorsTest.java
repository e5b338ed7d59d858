package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import api.request.SocketManager;
import app.ui.dialog.AlertDialog2;
import server.GameServer;

/** The connection to the server lost: the dialogs that say so, and trying again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ErrorsTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void connectionLoss() throws Exception {
        host = new AppHost();
        host.guestLogin();

        GameServer.stop();
        host.until("disconnected", () -> SocketManager.disconnectDialog != null && SocketManager.disconnectDialog.isShowing());
        AlertDialog2 lost = SocketManager.disconnectDialog;
        assertEquals("Disconnected", lost.binding.titleText.getText().toString());
        // no network: "Reconnect" says so first, and its OK tries again once the network is back
        ConnectivityManager network = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        lost.binding.firstButton.performClick();
        assertFalse(lost.isShowing());
        AlertDialog2 noInternet = (AlertDialog2) ShadowDialog.getLatestDialog();
        assertEquals("No Internet", noInternet.binding.titleText.getText().toString());
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        noInternet.binding.firstButton.performClick();
        // the server is still down: the new attempt fails and the dialog comes back
        host.until("disconnected again", () -> SocketManager.disconnectDialog != lost && SocketManager.disconnectDialog.isShowing());
    }
}
