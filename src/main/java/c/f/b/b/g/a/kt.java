/*
 * Builds and holds a graph of provider objects (fn1) for one component and uses them to assemble
 * its main result. The constructor takes a parent component and several modules, then builds each
 * provider from earlier providers, parent fields and shared constants such as j31.a. Along the way
 * it collects providers into keyed maps and sets: a two-entry d41 map, a 25-member signal-source
 * set, several request and event sets, and a six-entry renderer map keyed by renderer name. a()
 * then reads current values from many of these providers and combines them through c.f.b.b.c.n.p.a
 * into a vy<y50>. The two-argument a() builds a jt from this component and the two modules it is
 * given.
 */
package c.f.b.b.g.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;

/**
 * kt is itself an r60, and the constructor hands it to several renderer providers through T0.
 */
public final class kt extends r60 {
    // Enclosing component that supplies the shared providers.
    public final ys X1;
    /**
     * Within this class, a() reads a, c_4 and e; b, d and f keep their constructor arguments
     * unchanged.
     */
    public final yy a;
    public final hg0 b;
    public final b00 c_4;
    public final e21 d;
    public final j11 e;
    public final l30 f;
    /**
     * The provider fields are assigned in the constructor in dependency order; a provider that
     * read a field before that field was assigned would receive null, so the assignment order must
     * be kept.
     */
    public fn1<String> g;
    public fn1<c21> h;
    public fn1<Context> i;
    public fn1<gi> j;
    public fn1<y11> k;
    public fn1<z40<u00>> l;
    public fn1<String> m;
    public fn1<String> n;
    public fn1<b02> o;
    public fn1<uz0> p_2;
    public fn1<xe0> q;
    public fn1<z40<u00>> r;
    public fn1<uf0> s;
    public fn1<lf0> t;
    public fn1<z40<u00>> u;
    public fn1<qg0> v;
    public fn1<Set<z40<u00>>> w;
    public fn1<Set<z40<u00>>> x;
    public fn1<jf0> y;
    public fn1<jf0> z;
    /**
     * Holds two entries built at construction, keyed by d41.SIGNALS and d41.RENDERER.
     */
    public fn1<Map<d41, jf0>> A;
    public fn1<hf0> B;
    public fn1<Set<z40<m41>>> C;
    public fn1 D;
    public fn1<wf0> E;
    public fn1<z40<m41>> F;
    public fn1<Set<z40<m41>>> G;
    public fn1<zj0> H;
    public fn1<bk0> I;
    public fn1<z40<m41>> J;
    public fn1<Set<z40<m41>>> K;
    public fn1 L;
    public fn1<g41> M;
    public fn1<k11> N;
    public fn1<wh> O;
    public fn1<fz> P;
    public fn1<String> Q;
    public fn1<ws0> R;
    public fn1<is0> S;
    public fn1<yr0> T;
    public fn1<Set<String>> U;
    public fn1<uu0> V;
    public fn1<Context> W;
    public fn1<yt0> X;
    public fn1 Y;
    public fn1<Bundle> Z;
    public fn1<dv0> a0;
    public fn1<st0> b0;
    public fn1<ApplicationInfo> c0;
    public fn1<PackageInfo> d0;
    public fn1<bv0> e0;
    public fn1<iv0> f0;
    public fn1<aw0> g0;
    public fn1<ns0> h0;
    public fn1<gt0> i0;
    public fn1<b81<String>> j0;
    public fn1<bs0> k0;
    public fn1<vv0> l0;
    public fn1<pw0> m0;
    public fn1<hu0> n0;
    public fn1<rv0> o0;
    public fn1<du0> p0;
    public fn1<lu0> q0;
    public fn1<ss0> r0;
    public fn1<zp0> s0;
    public fn1<mv0> t0;
    public fn1<zs0> u0;
    /**
     * Holds the 25 signal-source providers gathered in the constructor; w0 and then x0 are built
     * on top of it.
     */
    public fn1<Set<fw0<? extends bw0<Bundle>>>> v0;
    public fn1<ew0<Bundle>> w0;
    public fn1<b81<Bundle>> x0;
    public fn1<rj0> y0;
    public fn1<tj0> z0;
    public fn1<dk0> A0;
    public fn1<xj0> B0;
    public fn1<z40<u00>> C0;
    public fn1<Set<z40<u00>>> D0;
    public fn1<s00> E0;
    public fn1<z40<v20>> F0;
    public fn1<ji> G0;
    public fn1<rz> H0;
    public fn1<z40<v20>> I0;
    public fn1<z40<v20>> J0;
    public fn1 K0;
    public fn1<z40<v20>> L0;
    public fn1<wi0> M0;
    public fn1<b81<String>> N0;
    public fn1<b81<yd>> O0;
    public fn1<lu> P0;
    public fn1<qn0> Q0;
    public fn1<i11> R0;
    public fn1<q41> S0;
    /**
     * Wraps this same kt instance so that providers built later in the constructor can take the
     * component as an input.
     */
    public fn1<r60> T0;
    public fn1<mm0> U0;
    public fn1<yo0> V0;
    public fn1<nk0<y50>> W0;
    public fn1<lm0> X0;
    public fn1<bp0<y50, s11, yl0>> Y0;
    public fn1<n20> Z0;
    public fn1<od0> a1;
    public fn1<dm0> b1;
    public fn1<k_2> c1;
    public fn1<wp0> d1;
    public fn1<lp0<y50>> e1;
    public fn1<nl0> f1;
    public fn1<b00.a_2> g1;
    public fn1<sp0> h1;
    public fn1<l30> i1;
    public fn1<mn0> j1;
    /**
     * Keyed by renderer name with six entries; l1 is built from it and feeds the renderer loader
     * in a().
     */
    public fn1<Map<String, nk0<y50>>> k1;
    public fn1<dy<y50>> l1;
    public fn1<z40<h30>> m1;
    public fn1<Set<z40<h30>>> n1;
    public fn1<e30> o1;
    public fn1<Set<z40<f10>>> p1;
    public fn1<Set<z40<f10>>> q1;
    public fn1<z40<t00>> r1;
    public fn1<Set<z40<t00>>> s1;
    public fn1<Set<z40<t00>>> t1;
    public fn1<q40> u1;
    public fn1<z40<t00>> v1;
    public fn1<z40<c10>> w1;
    public fn1<z40<c10>> x1;
    public fn1<Set<z40<c10>>> y1;
    public fn1<Set<z40<c10>>> z1;
    public fn1<z40<h12>> A1;
    public fn1<z40<h12>> B1;
    public fn1<Set<z40<h12>>> C1;
    public fn1<Set<z40<h12>>> D1;
    public fn1<Set<z40<e50>>> E1;
    public fn1<z40<z10>> F1;
    public fn1<z40<z10>> G1;
    public fn1<z40<z10>> H1;
    public fn1<Set<z40<z10>>> I1;
    public fn1<Set<z40<z10>>> J1;
    public fn1<Set<z40<z10>>> K1;
    public fn1<z40<z10>> L1;
    public fn1<Set<z40<c.f.b.b.a.m.a_2>>> M1;
    public fn1<Set<z40<c.f.b.b.a.m.a_2>>> N1;
    public fn1<Set<z40<c.f.b.b.a.m.a_2>>> O1;
    public fn1<z20> P1;
    public fn1<Set<z40<c.f.b.b.a.q.a.o>>> Q1;
    public fn1<Set<z40<c.f.b.b.a.k_2.a_2>>> R1;
    public fn1<Set<z40<c.f.b.b.a.t.a_2>>> S1;
    public fn1<Set<z40<c.f.b.b.a.t.a_2>>> T1;
    public fn1<y10> U1;
    public fn1<Set<z40<zx1>>> V1;
    public fn1<Set<z40<a30>>> W1;

    // Wires up the providers of this component.
    public kt(
        ys parentModule, yy scope, w11 workerModule, tz signalsModule, hg0 dataModule, l30 fetchModule,
        b00 backgroundModule, e21 rendererModule, sp0 customModule, j11 environmentModule, uz0 requestConfig, xs extra) {
        // Of the remaining arguments, workerModule, signalsModule, customModule and requestConfig
        // are only used to build providers (l, I0, c1 with h1, and p_2).
        this.X1 = parentModule;
        this.a = scope;
        this.b = dataModule;
        this.c_4 = backgroundModule;
        this.d = rendererModule;
        this.e = environmentModule;
        this.f = fetchModule;
        this.g = new f00(backgroundModule);
        // h depends on g, which must be assigned first; i, j and G0 are all built from h, and k
        // combines i and j.
        this.h = vm1.a(new g21(rendererModule, parentModule.y, g));
        this.i = new j21(rendererModule, h);
        this.j = new i21(rendererModule, h);
        this.k = vm1.a(new b21(i, j));
        this.l = new z11(workerModule, k);
        this.m = new vh0(i);
        this.n = vm1.a(ve0.a);
        // o combines parent fields i and j with m (built from i), the constant v60.a and n; q, B
        // and a1 build on o.
        this.o = vm1.a(ke0.a(parentModule.i, m, parentModule.j, v60.a, n));
        // The given requestConfig instance becomes a provider that q and g0 both read.
        this.p_2 = xm1.b(requestConfig);
        this.q = vm1.a(new af0(o, p_2));
        this.r = vm1.a(new me0(q, (fn1) j31.a));
        this.s = vm1.a(new tf0(parentModule.q));
        this.t = vm1.a(new of0(s, parentModule.q));
        this.u = vm1.a(new qf0(t, (fn1) j31.a));
        this.v = vm1.a(
            new pg0(parentModule.z, parentModule.v));
        // w is one of several set providers built from dataModule, v and j31.a (with G, p1, s1,
        // y1, C1, I1 and M1), while x and its like take fetchModule alone.
        this.w = new jg0(dataModule, v, (fn1) j31.a);
        this.x = new v30(fetchModule);
        this.y = vm1.a(te0.a);
        this.z = vm1.a(se0.a);
        // The size of 2 matches the two put calls; B is then built from o together with this map.
        bn1 builder = an1.a(2);
        builder.a(d41.SIGNALS, y);
        builder.a(d41.RENDERER, z);
        this.A = builder.a();
        this.B = new mf0(o, A);
        this.C = vm1.a(
            new ue0((fn1) j31.a, B));
        // One element, rf0.a, goes into the first list; E combines this D with s and
        // parentModule.g.
        dn1 listBuilder = cn1.a(1, 0);
        listBuilder.a.add(rf0.a);
        this.D = listBuilder.a();
        this.E = vm1.a(new yf0(s, D, parentModule.g));
        this.F = vm1.a(new sf0(E, (fn1) j31.a));
        this.G = new ng0(dataModule, v, (fn1) j31.a);
        this.H = vm1.a(ck0.a);
        this.I = new ek0(H);
        this.J = vm1.a(
            new sj0(I, (fn1) j31.a));
        // In each cn1 builder, single-element providers go to list a and whole-set providers to
        // list b, and the two size arguments equal the counts added to each; here F and J are
        // single elements, while C and G are sets.
        dn1 taskSetBuilder = cn1.a(2, 2);
        taskSetBuilder.b.add(C);
        taskSetBuilder.a.add(F);
        taskSetBuilder.b.add(G);
        taskSetBuilder.a.add(J);
        this.K = taskSetBuilder.a();
        this.L = new o41(K);
        this.M = vm1.a(
            new l41(j31.a, parentModule.e, L));
        this.N = new i00(backgroundModule);
        this.O = vm1.a(
            new dz(parentModule.g, j, N));
        this.P = vm1.a(
            new ez(parentModule.g, O));
        this.Q = new g00(backgroundModule, P);
        this.R = ys0.a(Q, parentModule.n, P, k, N);
        this.S = new ks0(parentModule.C,
                N, i, parentModule.x);
        this.T = new cs0(N);
        // U holds only u60.a and is shared by V and Y.
        dn1 stringSetBuilder = cn1.a(1, 0);
        stringSetBuilder.a.add(u60.a);
        this.U = stringSetBuilder.a();
        this.V = new wu0(parentModule.A,
                i, U);
        this.W = vm1.a(new e00(backgroundModule, i));
        this.X = new au0(W, j31.a);
        this.Y = new ls0(U);
        this.Z = new h00(backgroundModule);
        this.a0 = new fv0(j31.a, Z);
        this.b0 = new wt0(i,
                j31.a);
        // c0 and d0 both come from W, and d0 also takes c0; e0 and O0 read both of them.
        this.c0 = new uh0(W);
        this.d0 = vm1.a(
            new wh0(W, c0));
        this.e0 = new av0(c0,
                d0);
        this.f0 = new kv0(parentModule.i, g);
        this.g0 = new cw0(p_2);
        this.h0 = new ps0(j31.a, N);
        this.i0 = new it0(j31.a, i);
        this.j0 = vm1.a(
            new ph0(parentModule.D, i, j31.a));
        this.k0 = new gs0(j0, (fn1) j31.a);
        this.l0 = new xv0(j31.a, i,
                parentModule.j);
        this.m0 = new rw0(j31.a,
                i);
        this.n0 = new ju0(j31.a);
        this.o0 = new tv0(parentModule.t,
                j31.a, i);
        this.p0 = new fu0(j31.a);
        this.q0 = new nu0(j31.a,
                parentModule.G);
        this.r0 = new ts0((fn1) j31.a, parentModule.x);
        this.s0 = vm1.a(new dq0(parentModule.h));
        this.t0 = pv0.a(j31.a, parentModule.e,
                u60.a, parentModule.l, W,
                N, s0);
        this.u0 = new et0(i,
                parentModule.e, (fn1) j31.a);
        // The capacity of 25 equals the add calls that follow. Two members, parentModule.C and
        // parentModule.F, come straight from the parent, and parentModule.C is also an input of S.
        dn1 signalSourceBuilder = cn1.a(25, 0);
        signalSourceBuilder.a.add(R);
        signalSourceBuilder.a.add(S);
        signalSourceBuilder.a.add(T);
        signalSourceBuilder.a.add(V);
        signalSourceBuilder.a.add(X);
        signalSourceBuilder.a.add(Y);
        signalSourceBuilder.a.add(a0);
        signalSourceBuilder.a.add(b0);
        signalSourceBuilder.a.add(e0);
        signalSourceBuilder.a.add(f0);
        signalSourceBuilder.a.add(g0);
        signalSourceBuilder.a.add(h0);
        signalSourceBuilder.a.add(i0);
        signalSourceBuilder.a.add(k0);
        signalSourceBuilder.a.add(l0);
        signalSourceBuilder.a.add(parentModule.C);
        signalSourceBuilder.a.add(m0);
        signalSourceBuilder.a.add(parentModule.F);
        signalSourceBuilder.a.add(n0);
        signalSourceBuilder.a.add(o0);
        signalSourceBuilder.a.add(p0);
        signalSourceBuilder.a.add(q0);
        signalSourceBuilder.a.add(r0);
        signalSourceBuilder.a.add(t0);
        signalSourceBuilder.a.add(u0);
        this.v0 = signalSourceBuilder.a();
        // w0 wraps all 25 sources; x0 pairs that with M and is read by A0 and O0.
        this.w0 = new jw0<>((fn1) j31.a, v0);
        this.x0 = vm1.a(new qh0(M, w0));
        this.y0 = new uj0(i);
        this.z0 = new yj0(y0,
                parentModule.f);
        this.A0 = new hk0(i,
                x0, H, z0);
        // B0 is built from A0, which in turn depends on x0, H and z0; C0 and L1 both build on B0.
        this.B0 = vm1.a(new ak0(A0));
        this.C0 = vm1.a(new qj0(B0, (fn1) j31.a));
        // Four single providers go to list a and two set providers (w and x) go to list b. E0,
        // built from this set, is passed to the renderer loader in a().
        dn1 requestSetBuilder = cn1.a(4, 2);
        requestSetBuilder.a.add(l);
        requestSetBuilder.a.add(r);
        requestSetBuilder.a.add(u);
        requestSetBuilder.b.add(w);
        requestSetBuilder.b.add(x);
        requestSetBuilder.a.add(C0);
        this.D0 = requestSetBuilder.a();
        this.E0 = vm1.a(
            new p30(fetchModule, D0));
        this.F0 = vm1.a(
            new qe0(q, (fn1) j31.a));
        this.G0 = new h21(rendererModule, h);
        this.H0 = vm1.a(qz.a(i, N, parentModule.j, G0, parentModule.s));
        this.I0 = vm1.a(
            new sz(signalsModule, H0));
        this.J0 = vm1.a(
            new nf0(t, (fn1) j31.a));
        this.K0 = new si0(i, parentModule.t);
        this.L0 = vm1.a(
            new rh0(K0, (fn1) j31.a));
        // a() passes M0 twice through vm1.b, once inside hh0 and once inside ui0.
        this.M0 = mj0.a(parentModule.i, parentModule.c_4, ws.a, parentModule.H, parentModule.I, parentModule.J);
        this.N0 = vm1.a(new sh0(M, W));
        this.O0 = vm1.a(nh0.a(M, x0, parentModule.j, c0, m, th0.a, d0, N0, G0, n));
        this.P0 = vm1.a(new ku(G0));
        this.Q0 = vm1.a(new n40(fetchModule, parentModule.g));
        this.R0 = new j00(backgroundModule);
        this.S0 = vm1.a(s41.a((fn1) j31.a, parentModule.p, Q0, parentModule.j, Q, parentModule.n,
            W, R0, parentModule.g, parentModule.D));
        // U0, X0, b1, d1 and f1 each receive T0, so those renderer providers get this kt instance.
        this.T0 = xm1.a(this);
        this.U0 = new pm0(W, T0);
        this.V0 = new xo0(s0);
        // W0, Y0 and e1 share M and parentModule.A; each adds its own pair of inputs.
        this.W0 = new x60(M,
                parentModule.A, U0, V0);
        this.X0 = new nm0(W, parentModule.j, T0,
                (fn1) j31.a);
        this.Y0 = new fp0<>(M,
                parentModule.A, parentModule.L, X0);
        this.Z0 = new a00(parentModule.O);
        this.a1 = vm1.a(ce0.a(zt.a, W, N, parentModule.D, parentModule.j, parentModule.K, o, Z0,
            v50.a));
        this.b1 = new im0(W,
            parentModule.j, N, parentModule.c_4, T0, a1);
        this.c1 = new rp0(customModule);
        this.d1 = new bq0(W,
                T0);
        this.e1 = new pp0<>(M,
                parentModule.A, c1, d1);
        this.f1 = new sl0(W,
                parentModule.c_4, T0, parentModule.G);
        this.g1 = new l00(backgroundModule);
        this.h1 = new up0(customModule);
        this.i1 = new j40(fetchModule);
        this.j1 = new pn0(parentModule.v,
                g1,
                h1,
                i1);
        // Renderer providers keyed by renderer name.
        bn1 rendererMapBuilder = an1.a(6);
        // The six renderer entries are registered in pairs: each key and its provider are first
        // passed to c.f.b.b.c.n.p.b with a label, then put into the map. The size of 6 given to
        // an1.a matches the six puts.
        c.f.b.b.c.n.p.b("RtbRendererInterstitial", "key");
        c.f.b.b.c.n.p.b(W0, "provider");
        rendererMapBuilder.a.put("RtbRendererInterstitial", W0);
        c.f.b.b.c.n.p.b("ThirdPartyRenderer", "key");
        c.f.b.b.c.n.p.b(Y0, "provider");
        rendererMapBuilder.a.put("ThirdPartyRenderer", Y0);
        c.f.b.b.c.n.p.b("FirstPartyRenderer", "key");
        c.f.b.b.c.n.p.b(b1, "provider");
        rendererMapBuilder.a.put("FirstPartyRenderer", b1);
        c.f.b.b.c.n.p.b("CustomRenderer", "key");
        c.f.b.b.c.n.p.b(e1, "provider");
        rendererMapBuilder.a.put("CustomRenderer", e1);
        c.f.b.b.c.n.p.b("CustomTabsRenderer", "key");
        c.f.b.b.c.n.p.b(f1, "provider");
        rendererMapBuilder.a.put("CustomTabsRenderer", f1);
        c.f.b.b.c.n.p.b("RecursiveRenderer", "key");
        c.f.b.b.c.n.p.b(j1, "provider");
        rendererMapBuilder.a.put("RecursiveRenderer", j1);
        this.k1 = rendererMapBuilder.a();
        this.l1 = vm1.a(
            new gy<>(k1));
        this.m1 = vm1.a(
            new oe0(q, (fn1) j31.a));
        // The single-element set n1 (holding only m1) becomes o1, which a() returns as
        // rendererSet.
        dn1 rendererSetBuilder = cn1.a(1, 0);
        rendererSetBuilder.a.add(m1);
        this.n1 = rendererSetBuilder.a();
        this.o1 = vm1.a(
            new i30(n1));
        this.p1 = new ig0(dataModule, v, (fn1) j31.a);
        this.q1 = new o30(fetchModule);
        this.r1 = new zy(scope, P);
        this.s1 = new gg0(dataModule, v, (fn1) j31.a);
        this.t1 = new w30(fetchModule);
        this.u1 = vm1.a(t40.a);
        this.v1 = new t60(u1);
        this.w1 = new cz(scope, P);
        this.x1 = vm1.a(
            new pe0(q, (fn1) j31.a));
        this.y1 = new og0(dataModule, v, (fn1) j31.a);
        this.z1 = new x30(fetchModule);
        this.A1 = new az(scope, P);
        this.B1 = vm1.a(
            new ne0(q, (fn1) j31.a));
        this.C1 = new lg0(dataModule, v, (fn1) j31.a);
        this.D1 = new s30(fetchModule);
        this.E1 = new l40(fetchModule);
        this.F1 = vm1.a(
            new bz(scope, P));
        this.G1 = vm1.a(
            new re0(q, (fn1) j31.a));
        this.H1 = vm1.a(
            new pf0(t, (fn1) j31.a));
        this.I1 = new kg0(dataModule, v, (fn1) j31.a);
        this.J1 = new f40(fetchModule);
        this.K1 = new r30(fetchModule);
        this.L1 = vm1.a(
            new pj0(B0, (fn1) j31.a));
        this.M1 = new mg0(dataModule, v, (fn1) j31.a);
        this.N1 = new g40(fetchModule);
        // Both O1 members are whole sets, M1 from dataModule and N1 from fetchModule, so list a
        // stays empty; P1 is built from O1.
        dn1 eventSetBuilder = cn1.a(0, 2);
        eventSetBuilder.b.add(M1);
        eventSetBuilder.b.add(N1);
        this.O1 = eventSetBuilder.a();
        this.P1 = vm1.a(new b30(O1));
        this.Q1 = new q30(fetchModule);
        this.R1 = new m40(fetchModule);
        this.S1 = new y30(fetchModule);
        // T1 holds only the set S1 and feeds U1.
        dn1 signalSetBuilder = cn1.a(0, 1);
        signalSetBuilder.b.add(S1);
        this.T1 = signalSetBuilder.a();
        this.U1 = vm1.a(new a20(T1));
        this.V1 = new i40(fetchModule);
        this.W1 = new t30(fetchModule);
    }

    /**
     * Each call reads current provider values through get() and creates fresh q20, hh0, fi0, ju
     * and ui0 objects before combining them.
     */
    @Override
    public final vy<y50> a() {
        // The capacity of 6 matches the six calls that follow. Five add through b, and one adds
        // through a the value built from v and j31.a().
        c61 listenerBuilder = d61.f(6);
        listenerBuilder.b(c.f.b.b.c.n.p.a(this.a, P.get()));
        listenerBuilder.b(F0.get());
        listenerBuilder.b(I0.get());
        listenerBuilder.b(J0.get());
        listenerBuilder.a(c.f.b.b.c.n.p.a(v.get(), j31.a()));
        listenerBuilder.b(L0.get());
        // The request loader combines the listener collection with i00.a(c_4), an hh0 built from
        // W, M0 and two constants, the parent's e and the value of H.
        yh0 requestLoader = c.f.b.b.c.n.p.a(
            new q20(listenerBuilder.a()),
            i00.a(c_4),
            new hh0(
                l31.a(),
                j31.a(),
                c.f.b.b.c.n.p.f(W.get()),
                vm1.b(M0)
            ),
            j31.a(),
            X1.e.get(),
            H.get()
        );
        // fetchInfo combines the value derived from h, one from the parent's b, i00.a(c_4) and
        // j31.a().
        fi0 fetchInfo = new fi0(
            j21.a(h.get()),
            ss.a(X1.b),
            i00.a(c_4),
            j31.a()
        );
        k11 store = i00.a(c_4);
        g41 executor = M.get();
        // z51.a receives five alternating key and value pairs. Three handlers are built here from
        // W, the parent's G and h, while contentUrlOptedOutSetting comes from P0.
        ju javascriptHandlers = new ju(
            z51.a(
                "setCookie", new pu(W.get()),
                "setRenderInBrowser", new mu(X1.G.get()),
                "storeSetting", new ou(h21.a(h.get())),
                "contentUrlOptedOutSetting", P0.get(),
                "contentVerticalOptedOutSetting", new nu(h21.a(h.get()))
            )
        );
        // The renderer loader takes the current values of M, Q0, E0, S0 and l1, plus j31.a() and
        // the parent's e.
        vn0 rendererLoader = c.f.b.b.c.n.p.a(
            M.get(),
            Q0.get(),
            E0.get(),
            S0.get(),
            l1.get(),
            j31.a(),
            X1.e.get()
        );
        e30 rendererSet = o1.get();
        // O0 is passed as a provider rather than through get(), so when its value is produced is
        // left to the callee; every other input is a value read above.
        return c.f.b.b.c.n.p.a(
            requestLoader,
            fetchInfo,
            O0,
            store,
            executor,
            javascriptHandlers,
            rendererLoader,
            rendererSet,
            this.e,
            new ui0(
                j31.a(),
                new oi0(
                    ks.a(X1.b)
                ),
                vm1.b(M0)
            )
        );
    }

    /**
     * Builds a jt bound to this component and the two given modules, with null as the fourth
     * constructor argument.
     */
    @Override
    public final a60 a(py requestModule, z50 adModule) {
        if (requestModule == null) {
            // A throw null raises a NullPointerException, so a null requestModule or adModule
            // fails before any jt is created.
            throw null;
        }
        if (adModule == null) {
            throw null;
        }
        return new jt(this, requestModule, adModule, null);
    }
}
