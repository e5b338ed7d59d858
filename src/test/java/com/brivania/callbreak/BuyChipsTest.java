package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.adapter.StoreAdapter;
import app.ui.dialog.AlertDialog2;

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
public class BuyChipsTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void anUnpaidPurchaseLeavesTheChips() throws Exception {
        host = new AppHost();
        DashBoard dash = host.guestLogin();
        long chips = PreferenceManager.getChips();
        host.click(dash.binding.chipIcon);
        BuyChips store = host.waitFor(BuyChips.class);
        host.until("store items and billing", () -> store.storeAdapter != null && store.storeAdapter.getItemCount() == 3
                && store.billingHelper != null && store.billingHelper.setupDone && !store.billingHelper.asyncInProgress);
        StoreAdapter.StoreHolder row = (StoreAdapter.StoreHolder) store.binding.storeList.findViewHolderForAdapterPosition(1);
        assertEquals("25,000", row.binding.titleText.getText().toString());
        assertEquals("PAY 3.99", row.binding.buyButton.getText().toString());

        host.click(row.binding.buyButton);
        AlertDialog2 dialog = (AlertDialog2) ShadowDialog.getLatestDialog();
        assertEquals("Your chips could not be added.\nPlease try again", dialog.binding.messageText.getText().toString());
        host.settle();
        assertEquals(chips, PreferenceManager.getChips());
        assertTrue(GameServer.received("HP").isEmpty());
    }
}
