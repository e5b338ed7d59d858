/*
 * Hands the a81 a gv0 built around this object, which carries the Bundle b, and returns its
 * result.
 */
package c.f.b.b.g.a;

import android.os.Bundle;

public final class dv0 implements fw0<ev0> {
    public final a81 a;
    public final Bundle b;

    public dv0(a81 a, Bundle b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final b81<ev0> a() {
        return a.a(new gv0(this));
    }
}
