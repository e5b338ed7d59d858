/*
 * Receives the billing setup result for the web purchase screen. A failed setup shows the purchase
 * failure, and the outcome is recorded in a shared flag. When the helper is set up and idle, it
 * then asks for the inventory.
 */
package app.ui.callbacks;

import com.brivania.callbreak.R;
import com.brivania.callbreak.WebActivitythree;

import app.billing.util.BillingHelper;
import app.billing.util.BillingResult;

import com.utils.PreferenceManager;

public class BillingSetupListener implements BillingHelper.SetupListener {
    public final WebActivitythree activity;

    public BillingSetupListener(WebActivitythree activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            this.activity.showPurchaseFailed();
        }
        // The page's chips and coins links start a purchase only once billing is set up.
        PreferenceManager.isInitialized = result.isSuccess();
        try {
            // The inventory query runs only when the helper reports setup done and no async
            // operation running. Any exception from the query shows the purchase failure instead.
            if (this.activity.iabHelper.setupDone && !this.activity.iabHelper.asyncInProgress) {
                this.activity.iabHelper.queryInventoryAsync(this.activity.mGotInventoryListener);
            }
        } catch (Exception e) {
            WebActivitythree webActivitythree = this.activity;
            webActivitythree.getResources().getString(R.string.Problem_setting_up_inapp_billing);
            webActivitythree.showPurchaseFailed();
        }
    }
}
