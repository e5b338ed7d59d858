/*
 * Provider of a listener set built on each get().
 */
package c.f.b.b.g.a;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class iv implements ym1 {
    public final fn1<bv> a;
    public final fn1<Executor> b;
    public final fn1<JSONObject> c_4;

    public iv(fn1<bv> response, fn1<Executor> executor, fn1<JSONObject> json) {
        this.a = response;
        this.b = executor;
        this.c_4 = json;
    }

    @Override
    public final Object get() {
        // Both the response and executor values are fetched even when the set ends up empty.
        bv response = this.a.get();
        Executor executor = this.b.get();
        Set set;
        // A null JSON gives an empty set; otherwise the set holds one z40 pairing the response
        // with the executor.
        if (this.c_4.get() == null) {
            set = Collections.emptySet();
        } else {
            set = Collections.singleton(new z40<>(response, executor));
        }
        c.f.b.b.c.n.p.b(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
