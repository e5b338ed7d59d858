package app.billing.vending.inapp.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.support.billing.service.BillingService;

/**
 * Stand-in for the binder side of Google Play's in-app billing service
 * (IInAppBillingService.Stub): a service implements the calls on it and returns it from onBind.
 * Works within this process only: a binder of another process gives no interface.
 */
public abstract class BillingServiceStub extends Binder implements BillingService {

    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    public BillingServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static BillingService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof BillingService ? (BillingService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
