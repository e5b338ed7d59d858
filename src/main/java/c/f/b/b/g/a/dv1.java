/*
 * Declares two methods: a check that takes a long, and a getter returning a long.
 */
package c.f.b.b.g.a;

public interface dv1 {
    boolean a(long now);

    long a();
}
