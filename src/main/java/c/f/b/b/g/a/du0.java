/*
 * Passes cu0.a to the held a81 and returns its b81 result.
 */
package c.f.b.b.g.a;

public final class du0 implements fw0<zt0> {
    public final a81 a;

    public du0(a81 a) {
        this.a = a;
    }

    @Override
    public final b81<zt0> a() {
        return a.a(cu0.a);
    }
}
