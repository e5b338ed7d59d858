package com.support.billing.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.billing.vending.inapp.service.BillingServiceStub;

import java.util.ArrayList;

/**
 * Stand-in for Google Play's in-app billing service, bound with the action
 * "com.android.vending.billing.InAppBillingService.BIND". It always answers unpaid: it sells no
 * product, so no purchase can start, and nothing is ever owned or consumed. It has no switch to
 * paid; a test that needs a paid answer binds a BillingServiceStub of its own.
 */
public class InAppBillingService extends Service {

    // response codes of the billing API
    static final int OK = 0;
    static final int ITEM_UNAVAILABLE = 4;
    static final int ITEM_NOT_OWNED = 8;

    @Override
    public IBinder onBind(Intent intent) {
        return new BillingServiceStub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return OK;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                Bundle answer = answer(OK);
                answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
                return answer;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                return answer(ITEM_UNAVAILABLE);
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle answer = answer(OK);
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
                return answer;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                return ITEM_NOT_OWNED;
            }
        };
    }

    static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }
}
