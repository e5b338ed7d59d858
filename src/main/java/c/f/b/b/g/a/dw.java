/*
 * Provider whose get reads the executor and the second value from its two providers on each call,
 * builds an n20 from them and checks it against null before returning it.
 */
package c.f.b.b.g.a;

import java.util.concurrent.ScheduledExecutorService;

public final class dw implements ym1 {
    public final fn1<ScheduledExecutorService> a;
    public final fn1<c.f.b.b.c.q.a_2> b;

    public dw(fn1<ScheduledExecutorService> a, fn1<c.f.b.b.c.q.a_2> b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final Object get() {
        ScheduledExecutorService service = this.a.get();
        n20 result = new n20(service, this.b.get());
        c.f.b.b.c.n.p.b(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
