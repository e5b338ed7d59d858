/*
 * Connects BuyChips to the in-app billing service. Binding stores the service interface on chips
 * and starts a background query for the store items. Disconnection clears that interface again.
 */
package app.ui.callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import app.billing.vending.inapp.service.BillingServiceStub;
import com.brivania.callbreak.BuyChips;

import java.util.ArrayList;

/**
 * On bind, builds the lowercase in-app id list from storeItems and hands it to BuyChipsLoader.
 */
public class BillingServiceConnection implements ServiceConnection {
    public final BuyChips chips;

    public BillingServiceConnection(BuyChips chips) {
        this.chips = chips;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Set before the loader thread starts, and set back to null by onServiceDisconnected.
        chips.billingBinder = BillingServiceStub.asInterface(iBinder);
        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 0; i < chips.storeItems.size(); i++) {
            // Each store item must have a non-null in-app id, or toLowerCase throws here on the
            // main thread; the default locale decides the lowercasing.
            arrayList.add(chips.storeItems.get(i).getInAppId().toLowerCase());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ITEM_ID_LIST", arrayList);
        // Item details are queried off the main thread
        new Thread(new BuyChipsLoader(chips, bundle)).start();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        chips.billingBinder = null;
    }
}
