/*
 * Mutable holder of five public fields, each starting false, zero or null.
 */
package c.f.b.b.g.a;

public final class dv {
    public String d;
    public boolean a = false;
    public boolean b = false;
    public long c = 0;
    public ay1 e = null;
}
