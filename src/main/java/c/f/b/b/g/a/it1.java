/*
 * Holds constructor arguments in final fields. Field names do not follow argument order: f is kept
 * in g, lvl in j, offs in h and szs in i.
 */
package c.f.b.b.g.a;

public final class it1 {
    public final int a;
    public final int b;
    public final long c;
    public final long d;
    public final long e;
    public final wp1 f;
    public final int g;
    public final int j;
    public final long[] h;
    public final long[] i;

    // the ht1[] argument is accepted but not kept
    public it1(int w, int h, long dur, long bit, long ts, wp1 fmt, int f, ht1[] covers, int lvl, long[] offs, long[] szs) {
        this.a = w;
        this.b = h;
        this.c = dur;
        this.d = bit;
        this.e = ts;
        this.f = fmt;
        this.g = f;
        this.j = lvl;
        this.h = offs;
        this.i = szs;
    }
}
