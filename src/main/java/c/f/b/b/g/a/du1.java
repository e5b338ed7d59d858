/*
 * Creator for the Parcelable mechanism that rebuilds an eu1 from a Parcel and allocates eu1 arrays
 * of the requested size.
 */
package c.f.b.b.g.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class du1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new eu1(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new eu1[size];
    }
}
