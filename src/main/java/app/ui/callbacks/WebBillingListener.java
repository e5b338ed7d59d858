package app.ui.callbacks;

import com.brivania.callbreak.R;
import com.brivania.callbreak.WebActivitytwo;

/**
 * Receives the billing setup result and then asks for inventory, if the helper allows it.
 */
public class WebBillingListener implements c.g.a.d_2.e_2
{
    public final WebActivitytwo activity;

    public WebBillingListener(WebActivitytwo webActivitytwo)
    {
        activity = webActivitytwo;
    }

    @Override
    public void a(c.g.a.g_2 result)
    {
        // A failed result only shows an alert; the inventory query below still runs.
        if (!result.b())
            activity.showAlert("Alert", "Transaction Cancelled");

        try
        {
            // The inventory query starts only when c_4 is set and f is clear on the helper.
            if ((activity.billingHelper.c_4) && (!activity.billingHelper.f))
                activity.billingHelper.a(activity.inventoryListener);
        }
        catch (Exception ex)
        {
            // Any exception from the query is reported to the user as a billing setup problem.
            activity.showAlert("Alert", activity.getResources().getString(R.string.Problem_setting_up_inapp_billing));
        }
    }
}
