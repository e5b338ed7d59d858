/*
 * Supplies a new rh on every call to get, first checking it against null with the given message.
 */
package c.f.b.b.g.a;

public final class du implements ym1 {
    public static final du a = new du();

    public static rh a() {
        rh result = new rh();
        c.f.b.b.c.n.p.b(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public final Object get() {
        return a();
    }
}
