package com.support.billing.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for Google Play's in-app billing service interface, version 3
 * (com.android.vending.billing.IInAppBillingService): the calls the app and its billing helper
 * make. Answers carry "RESPONSE_CODE", 0 meaning OK.
 */
public interface BillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /** skus holds the product ids under "ITEM_ID_LIST"; the answer lists JSON under "DETAILS_LIST". */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

    /** The answer holds the purchase screen as a PendingIntent under "BUY_INTENT". */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /**
     * The answer lists the owned purchases as JSON under "INAPP_PURCHASE_DATA_LIST", their
     * signatures under "INAPP_DATA_SIGNATURE_LIST", and a token for the next page under
     * "INAPP_CONTINUATION_TOKEN".
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
