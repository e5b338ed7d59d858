/*
 * Handles the end of billing setup for WebActivitytwo. A failed result shows a cancellation alert,
 * and the inventory query is then started with the activity's inventoryListener when the helper's
 * flags allow it.
 */
package app.ui.callbacks;

import com.brivania.callbreak.R;
import com.brivania.callbreak.WebActivitytwo;

import app.billing.util.BillingHelper;
import app.billing.util.BillingResult;

public class WebBillingListener implements BillingHelper.SetupListener
{
    public final WebActivitytwo activity;

    public WebBillingListener(WebActivitytwo webActivitytwo)
    {
        activity = webActivitytwo;
    }

    @Override
    public void onSetupFinished(BillingResult result)
    {
        // A failed setup only shows an alert here; control still reaches the guarded query below.
        if (!result.isSuccess())
            activity.showAlert("Alert", "Transaction Cancelled");

        // Any exception from checking the flags or starting the query shows the setup-problem
        // alert instead of propagating.
        try
        {
            // The inventory query starts only when setupDone is set and asyncInProgress is clear on the helper.
            if ((activity.billingHelper.setupDone) && (!activity.billingHelper.asyncInProgress))
                activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
        }
        catch (Exception ex)
        {
            activity.showAlert("Alert", activity.getResources().getString(R.string.Problem_setting_up_inapp_billing));
        }
    }
}
