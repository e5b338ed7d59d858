package app.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.billing.vending.inapp.service.BillingServiceStub;

import com.support.billing.service.BillingService;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Talks to the in-app billing service (API version 3, one-time "inapp" products): binds it,
 * queries the owned purchases, starts a purchase and reads its result, and consumes purchases.
 * A purchase counts only when its data carries a valid signature of the app's public key (the
 * base64 key given to the constructor). Results reach the listeners on the main thread.
 */
public class BillingHelper {

    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    // the helper's own codes
    public static final int RESPONSE_REMOTE_EXCEPTION = -1001;
    public static final int RESPONSE_BAD_DATA = -1002;
    public static final int RESPONSE_VERIFICATION_FAILED = -1003;
    public static final int RESPONSE_SEND_INTENT_FAILED = -1004;
    public static final int RESPONSE_USER_CANCELLED = -1005;
    public static final int RESPONSE_MISSING_TOKEN = -1007;

    static final String TAG = "BillingHelper";
    static final int API_VERSION = 3;
    static final String ITEM_TYPE = "inapp";

    public boolean debugLog;
    public boolean setupDone;
    public boolean asyncInProgress;
    public boolean disposed;
    // request code and listener of the purchase being made
    public int requestCode;
    public PurchaseFinishedListener purchaseListener;

    Context context;
    final String packageName;
    final String base64Key;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    ServiceConnection serviceConnection;
    BillingService service;

    public BillingHelper(Context context, String base64Key) {
        this.context = context.getApplicationContext();
        this.packageName = context.getPackageName();
        this.base64Key = base64Key;
    }

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, PurchaseInfo purchase);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface ConsumeListener {
        void onConsumeFinished(PurchaseInfo purchase, BillingResult result);
    }

    /** Binds the billing service and checks that it sells in-app products. */
    public void startSetup(final SetupListener listener) {
        checkNotDisposed();
        if (setupDone) {
            throw new IllegalStateException("Billing helper is already set up.");
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (disposed) {
                    return;
                }
                service = BillingServiceStub.asInterface(binder);
                int response = RESPONSE_BILLING_UNAVAILABLE;
                try {
                    if (service != null) {
                        response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE);
                    }
                } catch (RemoteException e) {
                    response = RESPONSE_REMOTE_EXCEPTION;
                }
                setupDone = response == RESPONSE_OK;
                listener.onSetupFinished(new BillingResult(response, setupDone ? "Setup successful." : "Billing is not available."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceConnection = null;
            listener.onSetupFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE, "Billing service not found."));
        }
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed of.");
        }
    }

    void checkSetupDone() {
        checkNotDisposed();
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up.");
        }
    }

    void startAsync() {
        if (asyncInProgress) {
            throw new IllegalStateException("Another billing call is in progress.");
        }
        asyncInProgress = true;
    }

    /** Asks the service for the purchase screen of sku and starts it; the result comes to handleActivityResult. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener) {
        checkSetupDone();
        startAsync();
        BillingResult failure;
        try {
            Bundle answer = service.getBuyIntent(API_VERSION, packageName, sku, ITEM_TYPE, "");
            int response = answer.getInt("RESPONSE_CODE");
            if (response == RESPONSE_OK) {
                PendingIntent buyIntent = answer.getParcelable("BUY_INTENT");
                this.requestCode = requestCode;
                this.purchaseListener = listener;
                activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            failure = new BillingResult(response, "Cannot buy " + sku + ".");
        } catch (RemoteException e) {
            failure = new BillingResult(RESPONSE_REMOTE_EXCEPTION, "Billing service failed while buying " + sku + ".");
        } catch (IntentSender.SendIntentException e) {
            failure = new BillingResult(RESPONSE_SEND_INTENT_FAILED, "Cannot open the purchase screen.");
        }
        asyncInProgress = false;
        log(failure.toString());
        listener.onPurchaseFinished(failure, null);
    }

    /**
     * Reads the result of the purchase screen. Returns false when the result is not the purchase's
     * (another request code), true when it was handled and the purchase listener was told.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        checkSetupDone();
        asyncInProgress = false;
        PurchaseInfo purchase = null;
        BillingResult result;
        int response = data == null ? RESPONSE_BAD_DATA : data.getIntExtra("RESPONSE_CODE", RESPONSE_OK);
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new BillingResult(RESPONSE_USER_CANCELLED, "Purchase cancelled.");
        } else if (resultCode != Activity.RESULT_OK || response != RESPONSE_OK) {
            result = new BillingResult(response, "Purchase failed.");
        } else {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (!verify(purchaseData, signature)) {
                result = new BillingResult(RESPONSE_VERIFICATION_FAILED, "Signature of the purchase is missing or not valid.");
            } else {
                try {
                    purchase = new PurchaseInfo(purchaseData, signature);
                    result = new BillingResult(RESPONSE_OK, "Purchase successful.");
                } catch (JSONException e) {
                    result = new BillingResult(RESPONSE_BAD_DATA, "Purchase data is not valid.");
                }
            }
        }
        log(result + " " + purchase);
        if (purchaseListener != null) {
            purchaseListener.onPurchaseFinished(result, purchase);
        }
        return true;
    }

    /** Queries the owned purchases off the main thread; only those with a valid signature are listed. */
    public void queryInventoryAsync(final InventoryListener listener) {
        checkSetupDone();
        startAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                BillingResult result;
                try {
                    result = queryPurchases(inventory);
                } catch (RemoteException e) {
                    result = new BillingResult(RESPONSE_REMOTE_EXCEPTION, "Billing service failed while querying purchases.");
                } catch (JSONException e) {
                    result = new BillingResult(RESPONSE_BAD_DATA, "Purchase data is not valid.");
                }
                final BillingResult finalResult = result;
                finishAsync(finalResult, () -> listener.onQueryInventoryFinished(finalResult, inventory));
            }
        }).start();
    }

    BillingResult queryPurchases(Inventory inventory) throws RemoteException, JSONException {
        boolean verificationFailed = false;
        String continuationToken = null;
        do {
            Bundle answer = service.getPurchases(API_VERSION, packageName, ITEM_TYPE, continuationToken);
            int response = answer.getInt("RESPONSE_CODE");
            if (response != RESPONSE_OK) {
                return new BillingResult(response, "Cannot query purchases.");
            }
            ArrayList<String> dataList = answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (dataList == null || signatureList == null || dataList.size() != signatureList.size()) {
                return new BillingResult(RESPONSE_BAD_DATA, "Purchase lists are missing.");
            }
            for (int i = 0; i < dataList.size(); i++) {
                if (verify(dataList.get(i), signatureList.get(i))) {
                    PurchaseInfo purchase = new PurchaseInfo(dataList.get(i), signatureList.get(i));
                    inventory.purchases.put(purchase.sku, purchase);
                } else {
                    verificationFailed = true;
                }
            }
            continuationToken = answer.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continuationToken));
        return verificationFailed
                ? new BillingResult(RESPONSE_VERIFICATION_FAILED, "Signature of a purchase is not valid.")
                : new BillingResult(RESPONSE_OK, "Purchases queried.");
    }

    /** Consumes the purchase off the main thread, so that its product can be bought again. */
    public void consumeAsync(final PurchaseInfo purchase, final ConsumeListener listener) {
        checkSetupDone();
        startAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BillingResult result;
                if (TextUtils.isEmpty(purchase.purchaseToken)) {
                    result = new BillingResult(RESPONSE_MISSING_TOKEN, "Purchase of " + purchase.sku + " has no token.");
                } else {
                    try {
                        int response = service.consumePurchase(API_VERSION, packageName, purchase.purchaseToken);
                        result = new BillingResult(response, (response == RESPONSE_OK ? "Consumed " : "Cannot consume ") + purchase.sku + ".");
                    } catch (RemoteException e) {
                        result = new BillingResult(RESPONSE_REMOTE_EXCEPTION, "Billing service failed while consuming " + purchase.sku + ".");
                    }
                }
                final BillingResult finalResult = result;
                finishAsync(finalResult, () -> listener.onConsumeFinished(purchase, finalResult));
            }
        }).start();
    }

    /** Ends an async call on the main thread: its result goes to the listener unless the helper is disposed by then. */
    void finishAsync(final BillingResult result, final Runnable tellListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                asyncInProgress = false;
                log(result.toString());
                if (!disposed) {
                    tellListener.run();
                }
            }
        });
    }

    /** Unbinds the service; the helper can't be used afterwards. */
    public void dispose() {
        setupDone = false;
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
        disposed = true;
        context = null;
        serviceConnection = null;
        service = null;
        purchaseListener = null;
    }

    /** True when signature is the store's valid signature of data for the app's key. */
    boolean verify(String data, String signature) {
        if (TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(data) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(data.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    void log(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }
}
