/*
 * Runnable that, once p's guard passes, builds one gv1 per entry in p.q and then notifies p.g and
 * p.r. An early return leaves p untouched, so running it again later can finish the work.
 */
package c.f.b.b.g.a;

public final class iu1 implements Runnable {
    public final fu1 b;

    public iu1(fu1 p) {
        this.b = p;
    }

    @Override
    public final void run() {
        fu1 p = this.b;
        if (!p.I && !p.u && p.s != null && p.t) {
            int n = p.q.size();
            // wait until every track has a format
            for (int i = 0; i < n; i++) {
                if (p.q.valueAt(i).c_4.c() == null) {
                    return;
                }
            }
            p.m.c();
            gv1[] trackGroups = new gv1[n];
            // A is allocated here with every element false; the loop below fills only B.
            p.B = new boolean[n];
            p.A = new boolean[n];
            p.z = p.s.b();
            for (int i = 0; i < n; i++) {
                wp1 fmt = p.q.valueAt(i).c_4.c();
                trackGroups[i] = new gv1(fmt);
                String mime = fmt.g;
                boolean isVideoOrAudio = c.f.b.b.c.n.p.g(mime) || c.f.b.b.c.n.p.f(mime);
                // B[i] is true when either check on the mime passes. C ORs each result in, so one
                // matching track leaves it true.
                p.B[i] = isVideoOrAudio;
                p.C = isVideoOrAudio | p.C;
            }
            p.y = new fv1(trackGroups);
            // Setting u makes later runs stop at the guard above.
            p.u = true;
            p.g.a(new ev1(p.z, p.s.c()), null);
            p.r.a(p);
        }
    }
}
