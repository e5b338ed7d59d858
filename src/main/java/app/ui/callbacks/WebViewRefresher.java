/*
 * Runnable that shows the loader of its WebActivitytwo's eventHelper; the code that posts it
 * chooses when and on which thread this happens.
 */
package app.ui.callbacks;

import com.brivania.callbreak.WebActivitytwo;

public class WebViewRefresher implements Runnable
{
    public final WebActivitytwo activity;

    public WebViewRefresher(WebActivitytwo webActivitytwo)
    {
        activity = webActivitytwo;
    }

    @Override
    public void run()
    {
        activity.eventHelper.showLoader();
    }
}
