package app.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by product id, as a query of the billing service found them.
 */
public class Inventory {

    public final Map<String, PurchaseInfo> purchases = new HashMap<>();

    public PurchaseInfo getPurchase(String sku) {
        return purchases.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
