/*
 * Runs the chip store screen. onCreate shows a loader and sends a status check. loadStoreItems
 * then fills the list from a server reply and starts in-app billing. When billing setup succeeds,
 * owned purchases are queried, and applyInventory consumes one pending purchase and reports it to
 * the server through logPurchase. Tapping an item stores the selection and starts the purchase
 * flow; the result returns through onActivityResult to purchaseListener, which reports and
 * consumes the purchase. Errors from setup, inventory and consumption appear as dialogs, and
 * onDestroy disposes the helper and unbinds the service.
 */
package com.brivania.callbreak;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.request.ApiRequests;
import api.request.SocketManager;

import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.BillingServiceConnection;
import app.ui.callbacks.BuyChipsCallback2;
import app.ui.callbacks.BuyChipsDismissListener;
import app.ui.callbacks.BuyChipsHandler;
import app.ui.callbacks.StoreItemListToken;
import app.ui.adapter.StoreAdapter;
import app.ui.binding.BaseStoreBinding;
import app.ui.dialog.AlertDialog2;

import com.google.gson.Gson;

import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import app.billing.util.BillingHelper;
import app.billing.util.BillingResult;
import app.billing.util.Inventory;
import app.billing.util.PurchaseInfo;

import com.support.billing.service.BillingService;
import com.support.text.builder.LogBuilder;

import com.brivania.callbreak.models.StoreItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyChips extends BaseActivity implements StoreAdapter.StoreItemListener {

    /**
     * onItemClick overwrites this with the tapped item's total, so 100 only holds until the first
     * tap.
     */
    public long totalItems = 100;
    public LoaderDialog progressDialog;
    public ArrayList<StoreItem> storeItems = new ArrayList<>();
    public SoundManager soundManager;
    public BillingHelper billingHelper;
    public StoreAdapter storeAdapter;
    public BaseStoreBinding binding;
    public ServiceConnection billingConnection;
    public BillingService billingBinder;
    /**
     * Static flag. Within this class it is only cleared, by the close button, and not by the back
     * key or finish.
     */
    public static boolean isStoreOpen;
    public Handler uiHandler;
    public ScreenScaler appState = ScreenScaler.getInstance();
    /**
     * Server id of the tapped item (from get_id), used when reporting the purchase. pendingInAppId
     * holds the item's store product id, which purchaseListener compares with the returned sku.
     */
    public String selectedItemId = "";
    public String pendingInAppId = "";
    /**
     * Called through onActivityResult, which installs this listener on the helper before passing
     * the result on. A failure shows the add-chips dialog. A success is acted on only when the sku
     * equals pendingInAppId, ignoring case; a result for any other product is dropped without
     * being reported or consumed.
     */
    public BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener() {

        @Override
        public void onPurchaseFinished(BillingResult result, PurchaseInfo purchase) {
            LogBuilder.start("result >>>>>>> mPurchaseFinishedListener ").append(result.toString()).append("   purchase >>> ").append(purchase).toString();
            if (result.isFailure()) {
                BuyChips.showAddChipsError(BuyChips.this);
            } else if (BuyChips.this.pendingInAppId.equalsIgnoreCase(purchase.sku)) {
                purchase.toString();
                String itemId = BuyChips.this.selectedItemId;
                // The developer payload is sent as the token when it is non-empty, otherwise the
                // purchase token. In this path the server report goes out before the consume
                // request.
                if (purchase.developerPayload.equals("")) {
                    BuyChips.this.logPurchase(purchase.purchaseToken, itemId, purchase);
                } else {
                    BuyChips.this.logPurchase(purchase.developerPayload, itemId, purchase);
                }
                BuyChips.this.billingHelper.consumeAsync(purchase, BuyChips.this.consumeListener);
            }
        }
    };
    /**
     * A null result counts as success here, so applyInventory runs with whatever inventory
     * arrived.
     */
    public BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {

        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            String message = "result >>>>>>> onQueryInventoryFinished " + result + "   inventory >>> " + inventory;
            if (result == null || !result.isFailure()) {
                BuyChips.applyInventory(BuyChips.this, inventory);
            } else {
                BuyChips.this.showError("Failed to query inventory: " + result);
            }
        }
    };
    /**
     * Only failures are shown. A successful consume needs nothing more, because the purchase was
     * already reported.
     */
    public BillingHelper.ConsumeListener consumeListener = new BillingHelper.ConsumeListener() {

        @Override
        public void onConsumeFinished(PurchaseInfo purchase, BillingResult result) {
            LogBuilder.start("result >>>>>>> mConsumeFinishedListener ").append(result.toString()).append("   purchase >>> ").append(purchase).toString();
            if (!result.isSuccess()) {
                BuyChips.this.showError("Error while consuming: " + result);
            }
        }
    };

    public Bundle bundle = new Bundle();

    /**
     * Expects JSON with a boolean err and, when err is false, data.list as an array of store
     * items. If err is true or parsing throws, it returns without starting billing, and the loader
     * from onCreate stays up. The list is replaced, not merged, before the adapter is rebuilt.
     * Billing starts only after the items exist, because applyInventory scans storeItems.
     */
    public static void loadStoreItems(BuyChips chips, String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("err")) {
                return;
            }
            chips.storeItems.clear();
            JSONArray list = json.getJSONObject("data").getJSONArray("list");
            chips.storeItems = (ArrayList) new Gson().fromJson(list.toString(), new StoreItemListToken(chips).getType());

            chips.storeAdapter = new StoreAdapter(chips.storeItems, chips);
            chips.binding.storeList.setAdapter(chips.storeAdapter);
            try {
                // The connection must exist before startBilling, which passes it to bindService.
                chips.billingConnection = new BillingServiceConnection(chips);
                chips.startBilling();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Fires the closing event after every finish, including the back key and the close button.
        ApiRequests.prepareTriggerEvent("Closing Store");
    }

    /**
     * Binds the billing service (flag 1 is BIND_AUTO_CREATE), then builds the helper with the key
     * from resources and starts its setup. The loader is dismissed as soon as setup starts, not
     * when it completes; logPurchase shows it again later.
     */
    public final void startBilling() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        bindService(intent, this.billingConnection, 1);
        String key = getResources().getString(R.string.inapp_key);
        this.billingHelper = new BillingHelper(this, key);
        BillingHelper helper = this.billingHelper;
        helper.checkNotDisposed();
        helper.debugLog = true;
        this.billingHelper.startSetup(new BillingHelper.SetupListener() {

            @Override
            public void onSetupFinished(BillingResult result) {
                result.toString();
                if (!result.isSuccess()) {
                    BuyChips.this.showError("Problem setting up in-app billing : " + result);
                    return;
                }
                try {
                    // The inventory query runs only when the helper reports setup done, no async
                    // call in progress and not disposed. If any check fails, nothing is queried
                    // and no error is shown.
                    if (BuyChips.this.billingHelper.setupDone)
                        if (!BuyChips.this.billingHelper.asyncInProgress)
                            if (!BuyChips.this.billingHelper.disposed) {
                                BuyChips.this.billingHelper.queryInventoryAsync(BuyChips.this.inventoryListener);
                            }
                } catch (Exception e) {
                    BuyChips.this.showError("Problem setting up In-App Billing");
                    e.printStackTrace();
                }
            }
        });
        this.progressDialog.dismissLoader();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before the helper sees the result, it gets this request code and purchaseListener, so
        // the purchase callback reaches this activity. super.onActivityResult runs only when
        // handleActivityResult returns true. With no helper yet, the result is dropped.
        try {
            if (this.billingHelper != null) {
                BillingHelper helper = this.billingHelper;
                helper.requestCode = requestCode;
                helper.purchaseListener = purchaseListener;
                if (this.billingHelper != null) {
                    if (this.billingHelper.handleActivityResult(requestCode, resultCode, data))
                        super.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (BaseStoreBinding) DataBindingUtil.setContentView(this, R.layout.store_new);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.progressDialog = new LoaderDialog(this, this.progressDialog);
        this.soundManager = SoundManager.getInstance(getApplicationContext());
        this.binding.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                BuyChips.this.soundManager.playButtonClick();
                isStoreOpen = false;
                BuyChips.this.finish();
                BuyChips.this.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            }
        });
        // Orientation 1 is vertical, with the layout not reversed.
        this.binding.storeList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.uiHandler = new Handler(new BuyChipsHandler(this));
        // onCreate itself never hides this loader; startBilling or applyInventory dismisses it
        // later.
        this.progressDialog.showLoader();
        // Handed over before CS goes out, so a reply that comes before onResume reaches this screen.
        this.appState.handler = this.uiHandler;
        ApiRequests.sendCheckStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (this.billingHelper != null) {
                // The helper is disposed before the service is unbound. Unbinding happens only
                // once billingBinder has been set.
                this.billingHelper.dispose();
            }
            if (this.billingBinder != null) {
                unbindService(this.billingConnection);
            }
            this.billingHelper = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.uiHandler != null) {
            this.uiHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen's handler and current activity again on every resume, so replies
        // reach it after another screen has replaced them.
        this.appState.handler = this.uiHandler;
        SocketManager.setCurrentActivity(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows the loader and sends the purchase to the server with the chip_store source. This
     * method does not hide the loader again.
     */
    public final void logPurchase(String token, String itemId, PurchaseInfo purchase) {
        this.progressDialog.showLoader();
        ApiRequests.sendPurchase("chip_store", itemId, token, purchase, false);
    }

    // Consumes the selected purchase, or else the first owned store item, and reports it to the server
    public static void applyInventory(BuyChips chips, Inventory inventory) {
        // Example: if selectedItemId has no purchase, storeItems holds A and B, and only B is
        // owned, then B is consumed and reported and the loop stops. So at most one purchase is
        // handled per query. With nothing owned, the loader is dismissed. Here consumption is
        // requested before the report, the reverse of purchaseListener.
        try {
            if (inventory.hasPurchase(chips.selectedItemId)) {
                PurchaseInfo purchase = inventory.getPurchase(chips.selectedItemId);
                purchase.toString();
                chips.billingHelper.consumeAsync(purchase, chips.consumeListener);
                if (purchase.developerPayload.equals("")) {
                    chips.logPurchase(purchase.purchaseToken, purchase.sku, purchase);
                } else {
                    chips.logPurchase(purchase.developerPayload, purchase.sku, purchase);
                }
            } else {
                for (int i = 0; i < chips.storeItems.size(); i++) {
                    String inAppId = chips.storeItems.get(i).getInAppId();
                    if (inventory.hasPurchase(inAppId)) {
                        PurchaseInfo purchase = inventory.getPurchase(inAppId);
                        purchase.toString();
                        chips.billingHelper.consumeAsync(purchase, chips.consumeListener);
                        if (purchase.developerPayload.equals("")) {
                            chips.logPurchase(purchase.purchaseToken, purchase.sku, purchase);
                            return;
                        }
                        chips.logPurchase(purchase.developerPayload, purchase.sku, purchase);
                        return;
                    }
                }
                chips.progressDialog.dismissLoader();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is shown only while the activity is not finishing. Its OK button goes to
     * BuyChipsDismissListener.
     */
    public void showError(String message) {
        String text = LogBuilder.join("Error: ", message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
        builder.setNeutralButton("OK", new BuyChipsDismissListener(this));
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Unlike showError, this uses AlertDialog2 with a single OK button wired to BuyChipsCallback2.
     */
    public static void showAddChipsError(BuyChips activity) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.title = "Buy Chips";
        builder.message = "Your chips could not be added.\nPlease try again";
        BuyChipsCallback2 callback = new BuyChipsCallback2(activity);
        builder.firstButtonText = "OK";
        builder.firstCallback = callback;
        builder.activity = activity;
        new AlertDialog2(builder, null).show();
    }

    @Override
    public void onItemClick(StoreItem item, int position) {
        String inAppId = item.getInAppId();
        this.soundManager.playButtonClick();
        this.totalItems = item.getTotalItems();
        this.selectedItemId = item.get_id();
        this.pendingInAppId = inAppId;
        try {
            if (this.billingHelper != null) {
                String message = "  >>>>>>>>> purchase start  " + this.purchaseListener;
                this.billingHelper.launchPurchaseFlow(this, inAppId, 10001, this.purchaseListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
