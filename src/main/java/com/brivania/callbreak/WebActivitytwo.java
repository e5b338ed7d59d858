/*
 * Shows the shared web view held in PreferenceManager.backgroundWebView in this activity's frame
 * and treats link clicks as purchase requests. Any link carrying both "id" and "InAppId" launches
 * the billing flow for that InAppId once the helper reports setupDone with no async operation
 * running. The purchase result returns through onActivityResult into BillingHelper; a purchase
 * matching inAppId triggers WebViewRefresher and is then consumed, and failures are reported
 * through showAlert. onCreate and onResume register this instance with SocketManager and put the
 * static messageHandler on ScreenScaler, finish clears that handler, and onDestroy removes the web
 * view from this frame and replaces its clients.
 */
package com.brivania.callbreak;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.billing.util.BillingHelper;
import app.billing.util.BillingResult;
import app.billing.util.Inventory;
import app.billing.util.PurchaseInfo;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.WebPurchaseHandler;
import app.ui.callbacks.WebBillingListener;
import app.ui.callbacks.WebViewRefresher;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import api.request.SocketManager;

import com.utils.PreferenceManager;

/**
 * Activity that displays web view and the purchase of item.
 */
public class WebActivitytwo extends BaseActivity
{
    /**
     * Its loader is dismissed after each consume and in onDestroy.
     */
    public LoaderDialog eventHelper;
    public FrameLayout mainFrame;
    // Initialise the sound manager for this activity
    {
        // An instance initializer that runs when the activity object is constructed, before
        // onCreate; the returned instance is not kept, and later code calls getInstance again.
        SoundManager.getInstance(this);
    }
    public ScreenScaler appSession = ScreenScaler.getInstance();
    public AlertDialog2 alertDialog;
    /**
     * Static and shared: created in onCreate, put on appSession.handler in onCreate and onResume,
     * and emptied and nulled in finish.
     */
    public static Handler messageHandler = null;
    public BillingHelper billingHelper;
    /**
     * These three fields hold values from the most recently clicked purchase link.
     */
    public String inAppId;
    public String planId;
    public String purchaseType;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // A window feature must be requested before content is set, so this runs before
            // super.onCreate and setContentView; a failure is printed and creation continues.
            getWindow().requestFeature(Window.FEATURE_PROGRESS);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activitytwo);
        eventHelper = new LoaderDialog(this, null);

        try
        {
            //Initialize iab helper
            billingHelper = new BillingHelper(this, getApplicationContext().getResources().getString(R.string.inapp_key));
            // Setup is asynchronous and reports to WebBillingListener; purchase clicks are ignored
            // until setupDone is true.
            billingHelper.checkNotDisposed();
            billingHelper.debugLog = true;


            billingHelper.startSetup(new WebBillingListener(this));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

        }

        // The frame is emptied before the web view is attached.
        mainFrame = (FrameLayout)findViewById(R.id.frm_main);
        mainFrame.removeAllViews();

        //Initialise the handler msg
        messageHandler = new Handler(new WebPurchaseHandler(this));

        //Register this activity and its handler
        SocketManager.setCurrentActivity(this);
        // The same registration is repeated in onResume.
        appSession.handler = messageHandler;

        //Get web view
        WebView webView = PreferenceManager.backgroundWebView;
        // Without a background web view, the activity stays open with an empty frame.
        if (webView != null)
        {
            webView.setVisibility(View.VISIBLE);
            //Set clients on the shared web view.
            webView.setWebChromeClient(new WebChromeClient()
            {
                @Override
                public void onProgressChanged(WebView view, int progress)
                {
                    super.onProgressChanged(view, progress);
                }
            });

            webView.setWebViewClient(new WebViewClient()
            {
                public void onPageFinished(WebView view, String url)
                {
                    PreferenceManager.backgroundWebView.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    final Uri parseUri = Uri.parse(url);
                    if ((parseUri != null) && (parseUri.getQueryParameter("id") != null))
                    {
                        // The value of id is not checked. For example, id=offer&InAppId=Pack1
                        // launches a purchase for "Pack1", used as received with no lower-casing.
                        if ((parseUri.getQueryParameter("InAppId") != null) && (parseUri.getQueryParameter("id") != null))
                        {
                            inAppId = parseUri.getQueryParameter("InAppId");
                            planId = parseUri.getQueryParameter("PlanId");
                            // This is a substring test on the whole URL, so "type" anywhere
                            // passes, for example inside "StoreType". getQueryParameter may then
                            // return null and overwrite an earlier value.
                            if(parseUri.toString().contains("type")){
                                purchaseType = parseUri.getQueryParameter("type");
                            }
                            try
                            {
                                SoundManager.getInstance(WebActivitytwo.this).playButtonClick();
                                // If setup has not finished or an async call is running, the click
                                // only plays the sound.
                                if (billingHelper != null && billingHelper.setupDone && !billingHelper.asyncInProgress)
                                {
                                    billingHelper.launchPurchaseFlow(WebActivitytwo.this, inAppId, 10001,
                                            purchaseListener);
                                }
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // Always true, so the web view never navigates on its own.
                    return true;
                }
            });
            //Detach the web view from its previous parent
            ViewGroup viewParent = (ViewGroup) PreferenceManager.backgroundWebView.getParent();
            if (viewParent != null)
            {
                viewParent.removeAllViews();
            }

            try
            {
                mainFrame.addView(PreferenceManager.backgroundWebView);
                mainFrame.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The web view is sized to fill the frame.
            FrameLayout.LayoutParams lnrFull = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            PreferenceManager.backgroundWebView.setLayoutParams(lnrFull);
        }
    }

    /**
     * Removes the web view from the activity's frame.
     *
     * @param webActivitytwo webactivity object
     */
    public static void detachWebView(WebActivitytwo webActivitytwo)
    {

        // Clears the given activity's whole frame only while a background web view exists.
        // showAlert's close button calls this for dialogs titled "Offer".
        try
        {
            if (PreferenceManager.backgroundWebView != null)
            {
                webActivitytwo.mainFrame.removeAllViews();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }



    @Override
    public void onDestroy()
    {
        // The web view is removed only if its parent is still this frame, so one already moved
        // elsewhere is left alone. The clients are reset because the anonymous clients hold a
        // reference to this activity; a plain WebViewClient restores the default handling.
        super.onDestroy();
        try
        {
            if (eventHelper != null)
            {
                eventHelper.dismissLoader();
                eventHelper = null;
            }

            WebView webView = PreferenceManager.backgroundWebView;
            if (webView != null && mainFrame != null && webView.getParent() == mainFrame)
            {
                mainFrame.removeView(webView);
                webView.setWebChromeClient(null);
                webView.setWebViewClient(new WebViewClient());
            }

            if (billingHelper != null)
            {
                try
                {
                    billingHelper.dispose();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // On each resume, this instance is made SocketManager's current activity and the shared
        // handler is put back on ScreenScaler.
        SocketManager.setCurrentActivity(this);
        appSession.handler = messageHandler;
    }

    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // With no helper, every result is dropped. Before setup finishes, super is not called
        // either; after setup, only results the helper does not handle reach super.
        if (billingHelper == null)
        {
            return;
        }


        if (billingHelper.setupDone && !billingHelper.handleActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener()
    {
        public void onPurchaseFinished(BillingResult result, PurchaseInfo Purchase)
        {
            // A failure shows the resource message under the title "Alert", and nothing is
            // consumed.
            if (result.isFailure())
            {
                showAlert("Alert", getResources().getString(R.string.There_is_some_problem_purchasing_this_pack));
                return;
            }

            // The match ignores case, so a sku "pack1" still matches an inAppId of "Pack1".
            if (Purchase.sku.equalsIgnoreCase(inAppId))
            {
                if (Purchase.purchaseToken.equals(""))//if token is not sent
                {
                    try
                    {
                        // Both token branches post the same WebViewRefresher to the UI thread.
                        runOnUiThread(new WebViewRefresher(WebActivitytwo.this));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        runOnUiThread(new WebViewRefresher(WebActivitytwo.this));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                try
                {
                    // The consume result is delivered to consumeListener.
                    billingHelper.consumeAsync(Purchase, consumeListener);


                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    };

    public BillingHelper.ConsumeListener consumeListener = new BillingHelper.ConsumeListener()
    {
        @Override
        public void onConsumeFinished(PurchaseInfo purchase, final BillingResult result)
        {
            // The loader is dismissed first. On failure, the alert shows the resource text
            // followed by the result's string form.
            eventHelper.dismissLoader();
            if (result.isSuccess())
            {
            }
            else
            {
                showAlert("Alert", getResources().getString(R.string.ErrorConsuming) + ": " + result);
            }
        }
    };
    /**
     * On success, this consumes an already-owned purchase of the current inAppId.
     */
    public BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener()
    {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory)
        {
            if (result.isFailure())
            {
                String msg = getResources().getString(R.string.Failed_to_query_inventory) + ": " + result;
                showAlert("Alert", msg);
                return;
            }
            else
            {
                try
                {
                    // getPurchase and hasPurchase must both confirm ownership before the item is
                    // consumed.
                    if ((inventory.getPurchase(inAppId) != null) && (inventory.hasPurchase(inAppId)))
                    {
                        billingHelper.consumeAsync(inventory.getPurchase(inAppId), consumeListener);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Shows an alert dialog with an OK button that closes it.
     *
     * @param strTitle   that contains the title
     * @param strMessage that contains the message
     */
    public void showAlert(String strTitle, String strMessage)
    {

        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();

        builder.title= strTitle;
        builder.message = strMessage;

        DialogCallback closeClick =new DialogCallback()
        {
            @Override
            public void onButtonClick()
            {
                // Only a dialog titled exactly "Offer" also removes the web view from the frame
                // when its button is pressed.
                if(strTitle.equals("Offer")){
                    detachWebView(WebActivitytwo.this);
                }
                alertDialog.dismiss();
            }
        };

        builder.firstButtonText = "OK";
        builder.firstCallback = closeClick;
        builder.activity = this;

        // This replaces the alertDialog reference that the close callback dismisses.
        alertDialog = new AlertDialog2(builder, null);
        alertDialog.show();
    }
    @Override
    public void finish()
    {
        if (messageHandler != null)
        {
            // Pending messages are dropped and the static handler is nulled before the activity
            // finishes.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        super.finish();
    }
}
