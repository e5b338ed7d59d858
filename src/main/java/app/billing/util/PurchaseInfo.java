package app.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it: its JSON data, the store's signature of that
 * data, and the fields read from it.
 */
public class PurchaseInfo {

    public final String purchaseData;
    public final String signature;
    public final String sku;
    public final String purchaseToken;
    public final String developerPayload;

    public PurchaseInfo(String purchaseData, String signature) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        this.purchaseData = purchaseData;
        this.signature = signature;
        this.sku = json.optString("productId");
        this.purchaseToken = json.optString("purchaseToken");
        this.developerPayload = json.optString("developerPayload");
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + purchaseData;
    }
}
