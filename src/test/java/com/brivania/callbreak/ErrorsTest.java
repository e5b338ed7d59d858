package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import api.request.SocketManager;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.ConfirmDialog;
import server.GameServer;

/** The server's rate-us prompt (DBC) and ERROR, then the connection lost. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ErrorsTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rateUsErrorAndConnectionLoss() throws Exception {
        host = new AppHost();
        LoginActivity login = host.start();
        host.until("login panel", () -> login.binding.loginPanel.getVisibility() == View.VISIBLE);
        host.click(login.findViewById(R.id.guest_btn));
        host.until("daily bonus", () -> host.top(NewDailyBonus.class) != null && DashBoard.mainHandler != null);
        host.click(host.top(NewDailyBonus.class).findViewById(R.id.button_collect));
        host.until("rate us", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog));
        ConfirmDialog rate = (ConfirmDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmDialog).findFirst().get();
        assertEquals("Rate Us!", rate.titleText.getText().toString());
        rate.positiveButton.performClick();
        Intent store = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("market://details?id=com.brivania.callbreak", store.getDataString());
        assertFalse(rate.isShowing());
        host.click(((app.ui.dialog.AlertDialog2) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof app.ui.dialog.AlertDialog2).findFirst().get()).binding.secondButton);

        DashBoard board = host.waitFor(DashBoard.class);
        host.until("taps taken", () -> SystemClock.elapsedRealtime() - DashBoard.getLastClickTime(board) >= 1000);
        host.click(board.binding.bidText);
        PrivateTable table = host.waitFor(PrivateTable.class);
        host.click(table.binding.secondaryText);
        table.layoutBinding.enterCodeInput.setText("999999");
        host.click(table.layoutBinding.joinButton);
        host.until("error", () -> SocketManager.alertDialog != null && SocketManager.alertDialog.isShowing());
        assertEquals("No table has the code 999999.", text(SocketManager.alertDialog, R.id.message));
        host.click(SocketManager.alertDialog.findViewById(R.id.button1));
        assertFalse(SocketManager.alertDialog.isShowing());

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
