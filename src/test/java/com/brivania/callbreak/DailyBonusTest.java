package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.ui.adapter.DailyBonusAdapter;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.ConfirmDialog;

import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class DailyBonusTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    /** Logs in as a guest; the daily bonus shows. */
    static NewDailyBonus guestLogin(AppHost host) {
        LoginActivity login = host.start();
        host.until("login panel", () -> login.binding.loginPanel.getVisibility() == View.VISIBLE);
        host.click(login.findViewById(R.id.guest_btn));
        return host.waitFor(NewDailyBonus.class);
    }

    @Test
    public void collectingTheBonusAddsItsChips() throws Exception {
        host = new AppHost();
        NewDailyBonus bonus = guestLogin(host);
        DailyBonusAdapter days = (DailyBonusAdapter) bonus.binding.dailyBonusRecycler.getAdapter();
        assertEquals(7, days.getItemCount());
        DailyBonusAdapter.DailyBonusHolder first = (DailyBonusAdapter.DailyBonusHolder) bonus.binding.dailyBonusRecycler.findViewHolderForAdapterPosition(0);
        assertEquals("Day 1", first.binding.dayCount.getText().toString());
        assertEquals(View.VISIBLE, first.binding.todayImageTag.getVisibility());
        assertEquals("500", bonus.binding.dailyBonusText.getText().toString());
        long chips = PreferenceManager.getChips();

        host.click(bonus.findViewById(R.id.button_collect));
        host.until("chips", () -> PreferenceManager.getChips() == chips + 500);
        assertEquals(1, GameServer.received("DBNC").size());
        // the server's rate-us prompt (DBC) comes on top of it; Rate Now opens the store
        host.until("rate us", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog));
        ConfirmDialog rate = (ConfirmDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmDialog).findFirst().get();
        assertEquals("Rate Us!", rate.titleText.getText().toString());
        rate.positiveButton.performClick();
        assertEquals("market://details?id=com.brivania.callbreak", shadowOf(AppHost.app()).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
        AlertDialog2 dialog = (AlertDialog2) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog2).findFirst().get();
        assertEquals("You have collected 500 chips.", dialog.binding.messageText.getText().toString());
        host.click(dialog.binding.secondButton);
        assertTrue(bonus.isFinishing());
        assertEquals(PreferenceManager.formatCompactNumber(chips + 500), host.waitFor(DashBoard.class).binding.versionText.getText().toString());
    }
}
