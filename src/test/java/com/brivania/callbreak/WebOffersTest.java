package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.dialog.AlertDialog2;

import com.fasterxml.jackson.databind.JsonNode;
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
public class WebOffersTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void leavingTheStoreShowsTheOfferWhosePagesSpinAndBuy() throws Exception {
        host = new AppHost();
        DashBoard dash = host.guestLogin();
        long chips = PreferenceManager.getChips();
        host.click(dash.binding.chipIcon);
        BuyChips store = host.waitFor(BuyChips.class);
        host.click(store.binding.closeButton);

        // the server answers the store's closing with an offer link (WEBALT), shown in the web view
        WebActivitythree offer = host.waitFor(WebActivitythree.class);
        WebView page = PreferenceManager.webView;
        assertEquals(host.serverUrl + "/offer?uid=" + PreferenceManager.getStoredUserId(), shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, host.serverUrl + "/offer?id=Spinner&spinner_id=7&ispreview=1&Order_id=o1");
        host.until("GSD", () -> GameServer.received("GSD").size() == 1);
        JsonNode spin = GameServer.received("GSD").get(0);
        assertEquals("7", spin.path("spinner_id").asText());
        assertEquals(1, spin.path("ispreview").asInt());
        assertEquals("o1", spin.path("Order_id").asText());
        assertEquals("m_", spin.path("tag").asText());
        // the page's chips link goes to the billing stand-in once billing is set up; it answers unpaid
        host.until("billing", () -> PreferenceManager.isInitialized && offer.iabHelper.setupDone && !offer.iabHelper.asyncInProgress);
        client.shouldOverrideUrlLoading(page, host.serverUrl + "/offer?id=chips&InAppId=chips_25000&PlanId=plan2&StoreType=chip_store");
        assertEquals("Your chips could not be added. Please try again.", offer.alertDialog.binding.messageText.getText().toString());
        client.shouldOverrideUrlLoading(page, host.serverUrl + "/offer?id=close");
        host.waitFor(DashBoard.class);

        // nothing in the app opens the offer store (WebActivitytwo) or loads its web view: opened here directly
        PreferenceManager.backgroundWebView = new WebView(dash);
        WebActivitytwo offers = host.launch(WebActivitytwo.class, new Intent(dash, WebActivitytwo.class));
        host.until("billing", () -> offers.billingHelper.setupDone && !offers.billingHelper.asyncInProgress);
        client = shadowOf(PreferenceManager.backgroundWebView).getWebViewClient();
        client.shouldOverrideUrlLoading(PreferenceManager.backgroundWebView, host.serverUrl + "/offer?id=chips&InAppId=chips_5000&PlanId=plan1");
        AlertDialog2 dialog = (AlertDialog2) ShadowDialog.getLatestDialog();
        assertEquals("There is some problem purchasing this pack.", dialog.binding.messageText.getText().toString());
        host.settle();
        assertEquals(chips, PreferenceManager.getChips());
        assertTrue(GameServer.received("HP").isEmpty());
    }
}
