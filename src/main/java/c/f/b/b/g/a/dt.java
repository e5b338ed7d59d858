/*
 * Builds a graph of providers from the parent et, the py settings and the tv session, storing each
 * provider in a field so later ones can take earlier ones as inputs. Groups of parent and local
 * providers are merged into sets, and each set feeds one aggregate provider such as o, B, u or M.
 * The constructor must finish before a, b or c is called, because those methods read these fields.
 */
package c.f.b.b.g.a;

import android.view.View;

import java.util.Set;

import org.json.JSONObject;

public final class dt extends qv {
    public final et c0;
    public final py b;
    public final tv c_4;
    public final nz d;
    public final m00 e;
    /**
     * Initialized with its declaration, so it already exists when the constructor passes it to oz
     * for O.
     */
    public final pz a = new pz();

    public fn1<p8> f;
    public fn1<b11> g;
    public fn1<vx1> i;
    public fn1<zu> j;
    public fn1<vu> k;
    public fn1<bv> l;
    public fn1<JSONObject> h;
    public fn1<Set<z40<f10>>> m;
    public fn1<Set<z40<f10>>> n;
    public fn1<e10> o;
    public fn1<j11> p;
    public fn1<View> q;
    public fn1<tu> r;
    public fn1<z40<t00>> s;
    public fn1<Set<z40<t00>>> t;
    public fn1<k10> u;
    public fn1<z40<h12>> v;
    public fn1<Set<z40<h12>>> w;
    public fn1<o00> x;
    public fn1<z40<c10>> y;
    public fn1<Set<z40<c10>>> z;
    public fn1<Set<z40<c10>>> A;
    public fn1<b10> B;
    public fn1<i50> C;
    public fn1<z40<e50>> D;
    public fn1<Set<z40<e50>>> E;
    public fn1<d50> F;
    public fn1<Set<z40<e20>>> G;
    public fn1<d20> H;
    public fn1<tx> I;
    public fn1<Set<z40<z10>>> J;
    public fn1<z40<z10>> K;
    public fn1<Set<z40<z10>>> L;
    public fn1<u10> M;
    public fn1<ty> N;
    public fn1<z40<c.f.b.b.a.q.a.o>> O;
    public fn1<Set<z40<c.f.b.b.a.q.a.o>>> P;
    public fn1<h20> Q;
    public fn1<Set<z40<c.f.b.b.a.k_2.a_2>>> R;
    public fn1<o50> S;
    public fn1<Set<z40<zx1>>> T;
    public fn1<Set<z40<zx1>>> U;
    public fn1<Set<z40<zx1>>> V;
    public fn1<y40> W;
    public fn1<ng> X;
    public fn1<c.f.b.b.a.q.d_2> Y;
    public fn1<Set<z40<a30>>> Z;
    public fn1<u20> a0;
    public fn1<qd0> b0;

    /**
     * Each assignment reads only fields set above it, so the statements cannot be reordered
     * freely: moving h above g, for example, would hand pv a null provider.
     */
    public dt(et parent, py settings, tv session, xs extra) {
        this.c0 = parent;
        this.b = settings;
        this.c_4 = session;
        // d and e are created here, ahead of the providers that need them: X uses e and Y uses d.
        this.d = new nz();
        this.e = new m00();

        f = vm1.a(new kv(parent.J1.M));
        g = new sy(settings);
        h = vm1.a(new pv(g));
        i = vm1.a(new hv(g, parent.J1.j, h, yv.a));
        j = vm1.a(new cv(parent.i, i));
        k = vm1.a(new fv(i, f, g31.a));
        l = vm1.a(gv.a(f, j, parent.J1.c_4, k, parent.J1.g));
        m = vm1.a(new jv(l, j31.a, h));

        // Set builders take the number of single providers, then the number of set providers.
        dn1 f10Builder = cn1.a(0, 3);
        // There are no single providers in this group, so only the b list is filled, and its three
        // entries match the second count.
        f10Builder.b.add(parent.c1);
        f10Builder.b.add(parent.d1);
        f10Builder.b.add(m);
        n = f10Builder.a();
        o = vm1.a(new l10(n));

        p = new uy(settings);
        q = new sv(session);
        r = vm1.a(su.a(parent.i, p, g, parent.S0, q, parent.J1.D));
        s = new jz(r, j31.a);

        // The adds can interleave; only the totals per list must match the counts: e1 and s go to
        // a (2), while f1 and g1 go to b (2).
        dn1 t00Builder = cn1.a(2, 2);
        t00Builder.a.add(parent.e1);
        t00Builder.b.add(parent.f1);
        t00Builder.b.add(parent.g1);
        t00Builder.a.add(s);
        t = t00Builder.a();
        u = vm1.a(new t10(t));

        v = new gz(r, j31.a);

        dn1 h12Builder = cn1.a(3, 2);
        h12Builder.a.add(parent.h1);
        h12Builder.a.add(parent.i1);
        h12Builder.b.add(parent.j1);
        h12Builder.b.add(parent.k1);
        h12Builder.a.add(v);
        w = h12Builder.a();
        x = vm1.a(new q00(w));

        y = new iz(r, j31.a);
        z = vm1.a(new iv(l, j31.a, h));

        // Three single providers (l1, m1, y) and three set providers (n1, o1, z), matching the
        // counts 3 and 3.
        dn1 c10Builder = cn1.a(3, 3);
        c10Builder.a.add(parent.l1);
        c10Builder.a.add(parent.m1);
        c10Builder.b.add(parent.n1);
        c10Builder.b.add(parent.o1);
        c10Builder.a.add(y);
        c10Builder.b.add(z);
        A = c10Builder.a();
        B = vm1.a(new d10(A));

        C = vm1.a(new h50(g, parent.S0));
        D = new hz(C, j31.a);

        dn1 e50Builder = cn1.a(1, 1);
        e50Builder.b.add(parent.p1);
        e50Builder.a.add(D);
        E = e50Builder.a();
        F = vm1.a(new g50(E));

        dn1 e20Builder = cn1.a(0, 1);
        e20Builder.b.add(parent.x1);
        G = e20Builder.a();
        H = vm1.a(new f20(G));
        I = vm1.a(new sx(g, B, H));
        J = new vv(session, I);
        K = new lz(r, j31.a);

        // The five single providers are q1, r1, s1, w1 and K, and the four set providers are t1,
        // u1, v1 and J.
        dn1 z10Builder = cn1.a(5, 4);
        z10Builder.a.add(parent.q1);
        z10Builder.a.add(parent.r1);
        z10Builder.a.add(parent.s1);
        z10Builder.b.add(parent.t1);
        z10Builder.b.add(parent.u1);
        z10Builder.b.add(parent.v1);
        z10Builder.a.add(parent.w1);
        z10Builder.b.add(J);
        z10Builder.a.add(K);
        L = z10Builder.a();
        M = vm1.a(new v10(L));

        // N is derived from u, the t00 aggregate, and O pairs it with the field a.
        N = vm1.a(new xy(u));
        O = new oz(a, N);

        dn1 oBuilder = cn1.a(1, 1);
        oBuilder.b.add(parent.C1);
        oBuilder.a.add(O);
        P = oBuilder.a();
        Q = vm1.a(new k20(P));

        dn1 k2Builder = cn1.a(0, 1);
        k2Builder.b.add(parent.D1);
        R = k2Builder.a();
        S = vm1.a(new t50(R));

        T = new uv(session, I);
        U = vm1.a(new mv(l, j31.a, h));

        dn1 zxBuilder = cn1.a(0, 3);
        zxBuilder.b.add(parent.H1);
        zxBuilder.b.add(T);
        zxBuilder.b.add(U);
        V = zxBuilder.a();
        W = vm1.a(new a50(parent.W, V, g));

        X = vm1.a(p00.a(e, parent.W, parent.J1.j, g, parent.J1.N));
        // Y takes X, so X must be assigned before it.
        Y = vm1.a(new mz(d, parent.W, X));

        dn1 a30Builder = cn1.a(0, 1);
        a30Builder.b.add(parent.I1);
        Z = a30Builder.a();
        a0 = vm1.a(new w20(Z));

        // All thirteen inputs must already be assigned, the last of them being a0 just above.
        b0 = vm1.a(de0.a(x, u, parent.G1, Q, parent.B1,
                parent.J1.c_4, W, l, Y, o,
                X, parent.J1.D, a0));
    }

    @Override
    public final e10 a() {
        // Each call goes through get() on the o provider, which is the aggregate built from the
        // set n.
        return o.get();
    }

    @Override
    public final b10 b() {
        return B.get();
    }

    @Override
    public final ep0 c() {
        // Seven values are read in argument order; one of them, B1, comes straight from the parent
        // rather than from this object.
        return new ep0(
                x.get(),
                B.get(),
                u.get(),
                M.get(),
                c0.B1.get(),
                Q.get(),
                S.get()
        );
    }
}
