/*
 * Factory whose get() builds a new gt0 on every call from the current values of its two providers.
 */
package c.f.b.b.g.a;

import android.content.Context;

public final class it0 implements ym1 {
    public final fn1<a81> a;
    public final fn1<Context> b;

    public it0(fn1<a81> source, fn1<Context> context) {
        this.a = source;
        this.b = context;
    }

    @Override
    public final Object get() {
        return new gt0(this.a.get(), this.b.get());
    }
}
