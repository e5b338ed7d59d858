/*
 * Chooses between two provided values by a boolean flag: when the flag is true the kn0 value is
 * kept, otherwise the bp0 value. The choice is checked against null and cast to nk0.
 */
package c.f.b.b.g.a;

public final class dx implements ym1 {
    public final fn1<Boolean> a;
    public final fn1<kn0> b;
    public final fn1<bp0<gw, s11, yl0>> c_4;

    public dx(fn1<Boolean> a, fn1<kn0> b, fn1<bp0<gw, s11, yl0>> c_4) {
        this.a = a;
        this.b = b;
        this.c_4 = c_4;
    }

    @Override
    public final Object get() {
        boolean booleanValue = this.a.get().booleanValue();
        // Both providers are queried on each call, even though only one of their values is
        // returned.
        Object result = this.b.get();
        bp0<gw, s11, yl0> fallback = this.c_4.get();
        // The second provider's value is used only while the flag is off.
        if (!booleanValue) {
            result = fallback;
        }
        c.f.b.b.c.n.p.b(result, "Cannot return null from a non-@Nullable @Provides method");
        return (nk0) result;
    }
}
