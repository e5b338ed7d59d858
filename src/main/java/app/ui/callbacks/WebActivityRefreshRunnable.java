/*
 * Runnable that shows the web purchase screen's billing loader when run. It uses the same
 * billingHelper that WebActivityHandler dismisses on code 1074.
 */
package app.ui.callbacks;

import com.brivania.callbreak.WebActivitythree;

public class WebActivityRefreshRunnable implements Runnable {
    public final WebActivitythree activity;

    public WebActivityRefreshRunnable(WebActivitythree activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.billingHelper.showLoader();
    }
}
