/*
 * Fetches in-app product details from the billing service for the items named in the given bundle,
 * then copies each returned price onto the StoreItem whose in-app id matches the product id. The
 * blocking service call runs on whatever thread invokes run. The matching and the adapter refresh
 * are posted to the UI thread, where adapter changes must happen. The raw reply bundle is also
 * kept on the BuyChips screen.
 */
package app.ui.callbacks;

import android.os.Bundle;

import com.brivania.callbreak.BuyChips;
import com.brivania.callbreak.models.StoreItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyChipsLoader implements Runnable
{
    public final BuyChips chips;
    public final Bundle bundle;

    public BuyChipsLoader(BuyChips buyChips, Bundle inventoryBundle)
    {
        chips = buyChips;
        bundle = inventoryBundle;
    }

    @Override
    public void run()
    {
        try
        {
            // 3 is the billing API version and "inapp" the item type; the reply replaces
            // chips.bundle even when its response code is not 0.
            chips.bundle = chips.billingBinder.getSkuDetails(3, chips.getPackageName(), "inapp", bundle);

            int response = chips.bundle.getInt("RESPONSE_CODE");

            // 0 is the success code; any other code returns without touching the store items or
            // the adapter.
            if (response == 0)
            {
                final ArrayList<String> details = chips.bundle.getStringArrayList("DETAILS_LIST");

                chips.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (details != null)
                        {
                            details.toString();

                            for (int i = 0; i < (details.size()); i++)
                            {
                                JSONObject obj = null;
                                try
                                {
                                    // A detail missing price, productId or price_currency_code
                                    // throws JSONException, and only that detail is skipped.
                                    obj = new JSONObject(details.get(i));

                                    String price = obj.getString("price");
                                    String sku   = obj.getString("productId");
                                    String currencyCode = obj.getString("price_currency_code");
                                    double priceAmount = obj.optDouble("price_amount_micros");

                                    for(int j = 0; j < (chips.storeItems.size()); j++)
                                    {
                                        // Product ids are compared ignoring case, and only the
                                        // first store item with a matching id receives the price.
                                        if(sku.equalsIgnoreCase(chips.storeItems.get(j).getInAppId()))
                                        {
                                            StoreItem storeItem = chips.storeItems.get(j);
                                            storeItem.setPrice(price);
                                            chips.storeItems.set(j, storeItem);
                                            break;
                                        }
                                    }

                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                        }

                        // Runs even when DETAILS_LIST is null, so the list redraws after every
                        // successful query.
                        chips.storeAdapter.notifyDataSetChanged();

                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
