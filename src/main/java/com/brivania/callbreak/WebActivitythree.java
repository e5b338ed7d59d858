/*
 * Shows the shared web view held in PreferenceManager.webView inside this activity's frame and
 * turns link clicks in that page into actions chosen by the link's "id" query parameter: close the
 * screen, start an in-app purchase for chips or coins, or send spinner store details through
 * ApiRequests. Values parsed from a clicked link are kept in public fields, which the purchase,
 * consume and inventory listeners read later. Billing setup starts in onCreate, and a purchase is
 * launched only once the helper reports setupDone with no async operation running. The purchase
 * result comes back through onActivityResult into the helper; a purchase matching inAppId
 * refreshes the page through WebActivityRefreshRunnable and is then consumed, and failures show a
 * "Purchase Failed" alert. The static messageHandler is created in onCreate, handed to
 * ScreenScaler in onResume, and cleared in finish.
 */
package com.brivania.callbreak;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.billing.util.BillingHelper;
import app.billing.util.BillingResult;
import app.billing.util.Inventory;
import app.billing.util.PurchaseInfo;
import api.request.ApiRequests;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.WebActivityHandler;
import app.ui.callbacks.WebActivityRefreshRunnable;
import app.ui.callbacks.BillingSetupListener;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import api.request.SocketManager;

import com.utils.PreferenceManager;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Activity that displays web view and the purchase of item.
 */
public class WebActivitythree extends BaseActivity
{
    /**
     * Static and shared: created in onCreate, assigned to appSession.handler in onResume, and
     * emptied and set to null in finish, so it stays null from finish until the next onCreate.
     */
    public static Handler messageHandler = null;
    /**
     * Used here only to play the button-click sound when a link carrying an "id" is handled.
     */
    public SoundManager eventLogger;
    public ScreenScaler appSession = ScreenScaler.getInstance();

    /**
     * Every purchase, consume and activity-result call goes through this helper; it is disposed in
     * onDestroy.
     */
    public BillingHelper iabHelper;
    /**
     * Its loader is dismissed when a consume finishes and again in onDestroy, after which the
     * field is null.
     */
    public LoaderDialog billingHelper;
    /**
     * The fields from here to offerPrefix hold values copied from the most recent clicked link.
     * They persist between clicks, so a link without LinkedInAppId, LinkedOffer or OfferId keeps
     * the values from an earlier click.
     */
    public String usdPrice = "";
    public String inAppId = "";
    public String storeType = "";
    public String planId = "";
    public String spinnerId = "";
    /**
     * Passed through Integer.parseInt when spinner details are sent; a missing or non-numeric
     * value makes parseInt throw, and the Spinner branch catches it, so nothing is sent.
     */
    public String isPreview = "0";
    public String orderId = "";
    public String linkedInAppId = "";
    public String linkedOffer;
    public String offerId;
    /**
     * Set to "m_" when the "Multi Offer" extra is true or after a Spinner link, otherwise empty;
     * it is passed to sendStoreDetails.
     */
    public String offerPrefix = "";
    public boolean multiOffer = false;
    /**
     * True only when the link's StoreType equals "chip_store", ignoring case.
     */
    public boolean chipStore;

    public FrameLayout mainFrame;
    public Dialog progressDialog;
    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Holds the dialog most recently created by showAlert; its button callback dismisses whatever
     * this field refers to at the moment of the click.
     */
    public AlertDialog2 alertDialog;


    /**
     * The layout must be set before findViewById. Billing setup and the handler are created before
     * the web view is attached, and a null shared web view ends the activity with nothing
     * attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_activitythree);

        eventLogger = SoundManager.getInstance(this);
        billingHelper = new LoaderDialog(this, null);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        // The indicator stays visible until the web view has been added to the frame.
        loadingIndicator.setIndicator("LineSpinFadeLoaderIndicator");

        try
        {
            // The extra is optional: true gives prefix "m_", while false or absent gives "".
            if (getIntent().hasExtra("Multi Offer"))
            {
                multiOffer = getIntent().getBooleanExtra("Multi Offer", false);
                offerPrefix= ((multiOffer) ? "m_" : "");
            }
            else
            {
                offerPrefix = "";
            }
        }
        catch (Exception e)
        {
            // On failure the activity finishes. The inner try keeps any error from clearing the
            // frame inside onCreate, and the return skips billing and web view setup.
            e.printStackTrace();
            finish();
            try
            {
                if (PreferenceManager.webView != null)
                {
                    mainFrame.removeAllViews();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return;
        }

        //Initialize iab helper
        try
        {
            // The helper is built from the app's in-app key string resource. Setup runs
            // asynchronously and reports to BillingSetupListener; until it does, setupDone is
            // false and purchase clicks are ignored.
            iabHelper = new BillingHelper(this, getApplicationContext().getString(R.string.inapp_key));
            iabHelper.checkNotDisposed();
            iabHelper.debugLog = true;
            iabHelper.startSetup(new BillingSetupListener(this));
        }
        catch (Exception ex)
        {
            // A setup error does not stop the activity. Purchase launches are still gated on
            // iabHelper being non-null and on setupDone.
            ex.printStackTrace();
        }

        //Initialize message handler
        messageHandler = new Handler(new WebActivityHandler(this));


        //Get webview
        WebView webView = PreferenceManager.webView;
        // The finish() override also clears the messageHandler that was just created.
        if (webView == null)
        {
            finish();
        }
        else
        {
            //Set clients on the shared web view.
            webView.setWebChromeClient(new WebChromeClient()
            {
                @Override
                public void onProgressChanged(WebView view, int progress)
                {
                    // Only delegates to the default; no progress is shown.
                    super.onProgressChanged(view, progress);
                }
            });

            webView.setWebViewClient(new WebViewClient()
            {
                public void onPageFinished(WebView view, String url)
                {
                    // The shared web view is made visible once a page has loaded.
                    PreferenceManager.webView.setVisibility(View.VISIBLE);
                }

                // Every URL load is intercepted, and the method always returns true, so the
                // WebView never navigates by itself. Only links carrying an "id" query parameter
                // cause any action.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    Uri parseUri = Uri.parse(url);

                    // For example, a link whose query is
                    // id=chips&InAppId=Pack1&StoreType=chip_store sets inAppId to "pack1" and
                    // chipStore to true, then launches a purchase for "pack1".
                    if ((parseUri != null) && (parseUri.getQueryParameter("id") != null))
                    {
                        parseUri.toString();

                        String ButtonId = parseUri.getQueryParameter("id");
                        // "Spinner" is matched ignoring case. Its fields are only stored here; the
                        // request is sent further down once the click sound has played.
                        if (ButtonId.equalsIgnoreCase("Spinner"))
                        {
                            parseUri.toString();
                            spinnerId = parseUri.getQueryParameter("spinner_id");
                            isPreview = parseUri.getQueryParameter("ispreview");
                            orderId = parseUri.getQueryParameter("Order_id");
                            offerPrefix = "m_";
                        }
                        else if ((parseUri.getQueryParameter("id").equals("chips")) || (parseUri.getQueryParameter("id").equals("coins")))
                        {
                            //Setting up purchase params.
                            //Getting in app Id for the purchase plan
                            inAppId = parseUri.getQueryParameter("InAppId").toLowerCase();

                            // The plan, store type, price and linked-offer fields are refreshed
                            // only when the link has a non-empty InAppId.
                            if ((inAppId != null) && (inAppId.length() > 0))
                            {
                                planId = parseUri.getQueryParameter("PlanId");
                                storeType = parseUri.getQueryParameter("StoreType");
                                usdPrice = parseUri.getQueryParameter("USD_Price");
                                if(usdPrice != null) {
                                    double usdPriceDouble = Double.parseDouble(usdPrice);
                                }
                                //Getting linked offer details if they exist
                                if (parseUri.getQueryParameter("LinkedInAppId") != null)
                                {
                                    // Lower-cased like inAppId. For spinner sends it is joined to
                                    // inAppId with "_", for example "pack1_pack2".
                                    linkedInAppId = parseUri.getQueryParameter("LinkedInAppId").toLowerCase();
                                }
                                if (parseUri.getQueryParameter("LinkedOffer") != null)
                                {
                                    linkedOffer = parseUri.getQueryParameter("LinkedOffer");
                                }
                                if (parseUri.getQueryParameter("OfferId") != null)
                                {
                                    offerId = parseUri.getQueryParameter("OfferId");
                                }
                                //Mark whether the offer comes from the chip store
                                if (storeType.equalsIgnoreCase("chip_store"))
                                {
                                    // Decided fresh on each chips or coins click from StoreType.
                                    chipStore = true;
                                }
                                else
                                {
                                    chipStore = false;
                                }
                            }
                        }

                        // The click sound plays for every link that carries an id, including ids
                        // that no branch below handles.
                        String id = parseUri.getQueryParameter("id");

                        eventLogger.playButtonClick();

                        // "close" is matched case-sensitively. After finishing, the frame is
                        // cleared so the shared web view no longer has this frame as its parent.
                        if (id.equals("close"))
                        {
                            finish();
                            try
                            {
                                if (PreferenceManager.webView != null)
                                {
                                    mainFrame.removeAllViews();
                                }

                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }

                        }
                        //Chips or coins purchase
                        else if ((id.equals("chips")) || (id.equals("coins")))
                        {
                            // A purchase is attempted only once PreferenceManager reports
                            // isInitialized; otherwise any existing progress dialog is dismissed
                            // and dropped.
                            if (PreferenceManager.isInitialized)
                            {

                                // If setup has not finished, or another async billing call is
                                // running, the click is silently ignored. Request code 10001 comes
                                // back through onActivityResult to handleActivityResult.
                                if (iabHelper != null && iabHelper.setupDone && !iabHelper.asyncInProgress)
                                {
                                    iabHelper.launchPurchaseFlow(WebActivitythree.this, inAppId, 10001, purchaseListener);
                                }
                            }
                            else
                            {
                                if (progressDialog != null)
                                {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                if (!isFinishing())
                                {
                                    if ((progressDialog != null) && (!progressDialog.isShowing()))
                                    {
                                        progressDialog.show();
                                    }
                                }
                            }

                        }
                        else if (id.equalsIgnoreCase("Spinner"))
                        {
                            try
                            {
                                // For example, spinnerId "7", isPreview "0", inAppId "pack1" and
                                // an empty linkedInAppId send the key "pack1_" with prefix "m_".
                                // Any parse or send error is printed and ignored.
                                ApiRequests.sendStoreDetails(spinnerId, Integer.parseInt(isPreview), orderId, inAppId + "_" + linkedInAppId, offerPrefix, -1);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    }
                    return true;
                }
            });

            // onCreate already runs on the UI thread, so this runnable executes at once, before
            // onCreate returns.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mainFrame = (FrameLayout) findViewById(R.id.lnr_main);
                    // A view can have only one parent, so the web view is detached from wherever
                    // it was before being added here. Removing all views from that old parent also
                    // clears any other children it had.
                    mainFrame.removeAllViews();

                    if (PreferenceManager.webView != null)
                    {
                        ViewGroup VGparents = (ViewGroup) PreferenceManager.webView.getParent();
                        if (VGparents != null)
                        {
                            VGparents.removeAllViews();
                        }
                    }
                    mainFrame.addView(PreferenceManager.webView);
                    mainFrame.setVisibility(View.VISIBLE);

                    // The web view is sized to fill the frame.
                    FrameLayout.LayoutParams lnrFull = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    PreferenceManager.webView.setLayoutParams(lnrFull);
                    loadingIndicator.hide();
                }
            });

        }


    }

    /**
     * Back closes the screen; the transition is set right after finish so it applies to this exit.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }


    @Override
    public void onDestroy()
    {
        // The loader is dismissed before billing is disposed. The nested try means a dispose error
        // is only printed.
        super.onDestroy();
        try
        {
            if (billingHelper != null)
            {
                billingHelper.dismissLoader();
                billingHelper = null;
            }

            if (iabHelper != null)
            {
                try
                {
                    iabHelper.dispose();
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

    /**
     * With no helper, every result is dropped. Once setup is done, the helper gets first chance
     * and only unhandled results reach super; before setup, super is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (iabHelper == null)
        {
            return;
        }

        if (iabHelper.setupDone && !iabHelper.handleActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs after handleActivityResult processes the purchase activity's result.
     */
    public BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener()
    {
        public void onPurchaseFinished(BillingResult result, PurchaseInfo purchase)
        {
            //if the purchase failed.
            if (result.isFailure())
            {
                String msg = getResources().getString(R.string.There_is_some_problem_purchasing_this_pack);
                // The failure message shown is fixed text from showPurchaseFailed, not the
                // resource string read above.
                showPurchaseFailed();
                return;
            }

            // Only a purchase whose sku equals the current inAppId, ignoring case, is refreshed
            // and consumed. For example, sku "Pack1" matches inAppId "pack1"; any other purchase
            // is left as it is.
            if (purchase.sku.equalsIgnoreCase(inAppId))
            {
                /*Compare the in app id with the previously available in app id
                *if they are equal continue for the purchase*/
                if (purchase.purchaseToken.equals(""))//if token is not sent
                {
                    try
                    {
                        // Both token branches post the same WebActivityRefreshRunnable to the UI
                        // thread.
                        runOnUiThread(new WebActivityRefreshRunnable(WebActivitythree.this));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                {
                    //Purchase token is available.
                    try
                    {
                        runOnUiThread(new WebActivityRefreshRunnable(WebActivitythree.this));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                try
                {
                    // The consume result arrives in consumeListener, which dismisses the loader
                    // and reports failure.
                    iabHelper.consumeAsync(purchase, consumeListener);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Shows an alert dialog whose button closes it.
     *
     * @param strTitle       that contains the title
     * @param strMessage     that contains the message
     * @param strButtontitle that contains the button text
     */
    public final void showAlert(String strTitle, String strMessage,String strButtontitle)
    {

        // The dialog has a single button, whose callback only closes it.
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();

        builder.title= strTitle;
        builder.message = strMessage;

        DialogCallback closeClick =new DialogCallback()
        {
            @Override
            public void onButtonClick()
            {
                alertDialog.dismiss();
            }
        };

        builder.firstButtonText = strButtontitle;
        builder.firstCallback = closeClick;
        builder.activity = this;

        // Replaces the previous reference, so the close callback of an older dialog would dismiss
        // this newer one.
        alertDialog = new AlertDialog2(builder, null);
        alertDialog.show();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // On each resume, ScreenScaler's handler and SocketManager's current activity are
            // pointed back at this instance.
            appSession.handler = messageHandler;
            SocketManager.setCurrentActivity(WebActivitythree.this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public BillingHelper.ConsumeListener consumeListener =new BillingHelper.ConsumeListener()
    {

        @Override
        public void onConsumeFinished(PurchaseInfo purchase, final BillingResult result)
        {
            // The loader is dismissed before the result is checked. A null or failed result shows
            // the purchase-failed alert; success does nothing more.
            billingHelper.dismissLoader();
            if ((result != null) && (result.isSuccess()))
            {

            }
            else
            {
                showPurchaseFailed();
            }
        }
    };
    /**
     * On success, this consumes an already-owned purchase of the current inAppId.
     */
    public BillingHelper.InventoryListener mGotInventoryListener = new BillingHelper.InventoryListener()
    {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory)
        {
            if (result.isFailure())
            {
                String msg = getResources().getString(R.string.Failed_to_query_inventory) + ": " + result;
                showPurchaseFailed();
                return;
            }
            else
            {
                try
                {
                    // Both getPurchase and hasPurchase must agree before the item is consumed.
                    if ((inventory.getPurchase(inAppId) != null) && (inventory.hasPurchase(inAppId)))
                    {
                        iabHelper.consumeAsync(inventory.getPurchase(inAppId), consumeListener);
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
     * Purchase failed dialoge is shown.
     */
    public void showPurchaseFailed ()
    {
        // Fixed English text, not taken from string resources.
        String message = "Your chips could not be added. Please try again.";
        String title = "Purchase Failed";
        showAlert(title, message,"OK");
    }

    /**
     * Finish override for handler message removal.
     */
    @Override
    public void finish()
    {
        // Pending messages are removed and the static handler is nulled before super.finish, so
        // callers that check the shared handler find none once this screen finishes.
        if (messageHandler != null)
        {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        super.finish();
    }
}
