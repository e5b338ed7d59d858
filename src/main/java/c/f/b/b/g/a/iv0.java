/*
 * Gives o51.b either null, when b is null, or an hv0 built on this instance, and returns the
 * result.
 */
package c.f.b.b.g.a;

import android.content.Context;
import android.os.Bundle;

public final class iv0 implements fw0<bw0<Bundle>> {
    public final Context a;
    public final String b;

    public iv0(Context ctx, String name) {
        this.a = ctx;
        this.b = name;
    }

    @Override
    public final b81<bw0<Bundle>> a() {
        hv0 supplier = this.b == null ? null : new hv0(this);
        return o51.b(supplier);
    }
}
