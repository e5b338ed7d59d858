/*
 * Builds a graph of providers in the constructor and serves objects from it through a(), b(), c()
 * and d(). The constructor reads the parent component w0 and the three modules. It wraps factories
 * with vm1.a and stores each provider in a field. Listener sets are collected with dn1 builders,
 * which mix entries and sets taken from w0 with ones made here. Fields must be assigned in
 * dependency order, because later factories capture earlier fields. The accessors call get() on
 * these fields, or rebuild objects directly from module values, as d() and e() do.
 */
package c.f.b.b.g.a;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class it extends fw {
    /**
     * Parent component. The constructor and the accessors read its providers (j, Z, O, V0, a1, g2
     * and others) and its listener entries and sets, K1 through f2.
     */
    public final gt w0;
    /**
     * Instance of its own, handed together with the ge0 owner to ie0 to make q, the only single
     * entry in the event listener set.
     */
    public final je0 a = new je0();
    public final jw b;
    public final py c_4;
    public final pz d;
    public final nz e;
    public final m00 f;
    public fn1<p8> g;
    /**
     * Settings provider built from sharedModule. It is shared by j, v, C, I, O, X, c0, d0, p0 and
     * q0, so any of them that calls get() reads from this one provider.
     */
    public fn1<b11> h;
    /**
     * JSON provider feeding j, n, F and n0. F's iv returns an empty set whenever this yields null.
     */
    public fn1<JSONObject> i;
    public fn1<vx1> j;
    public fn1<zu> k;
    public fn1<vu> l;
    /**
     * Response provider consumed by n, F, n0 and v0.
     */
    public fn1<bv> m;
    public fn1<Set<z40<f10>>> n;
    public fn1<up> o;
    public fn1<he0> p_2;
    public fn1<z40<f10>> q;
    public fn1<Set<z40<f10>>> r;
    public fn1<e10> s;
    public fn1<j11> t;
    public fn1<View> u;
    /**
     * Dispatch provider that w, z, E and Y each pair with j31.a. e() makes the same pairing from
     * v.get().
     */
    public fn1<tu> v;
    public fn1<z40<t00>> w;
    public fn1<Set<z40<t00>>> x;
    public fn1<k10> y;
    public fn1<z40<h12>> z;
    public fn1<Set<z40<h12>>> A;
    public fn1<o00> B;
    public fn1<rx> C;
    public fn1<z40<c10>> D;
    public fn1<z40<c10>> E;
    public fn1<Set<z40<c10>>> F;
    public fn1<Set<z40<c10>>> G;
    public fn1<b10> H;
    public fn1<i50> I;
    public fn1<z40<e50>> J;
    public fn1<Set<z40<e50>>> K;
    public fn1<d50> L;
    public fn1<Set<z40<e20>>> M;
    public fn1<d20> N;
    public fn1<tx> O;
    public fn1<ty> P;
    public fn1<z40<c.f.b.b.a.q.a.o>> Q;
    public fn1<Set<z40<c.f.b.b.a.q.a.o>>> R;
    public fn1<h20> S;
    public fn1<Set<z40<c.f.b.b.a.k_2.a_2>>> T;
    public fn1<o50> U;
    public fn1<Set<z40<z10>>> V;
    public fn1<z40<z10>> W;
    public fn1<z40<z10>> X;
    public fn1<z40<z10>> Y;
    public fn1<Set<z40<z10>>> Z;
    public fn1<u10> a0;
    public fn1<String> b0;
    public fn1<k00> c0;
    public fn1<cy> d0;
    public fn1<a11> e0;
    public fn1<ay> f0;
    /**
     * Filled only after i0 exists (see 275 and 291), so it can be captured by kw before it has a
     * target.
     */
    public fn1<lq0> g0;
    public fn1 h0;
    public fn1<gw> i0;
    public fn1<Set<z40<zx1>>> j0;
    public fn1<qg> k0;
    public fn1<yx> l0;
    public fn1<z40<zx1>> m0;
    public fn1<Set<z40<zx1>>> n0;
    public fn1<Set<z40<zx1>>> o0;
    public fn1<y40> p0;
    public fn1<ng> q0;
    public fn1<c.f.b.b.a.q.d_2> r0;
    public fn1<z40<a30>> s0;
    public fn1<Set<z40<a30>>> t0;
    public fn1<u20> u0;
    public fn1<qd0> v0;

    /**
     * Each statement may use only fields assigned above it. Moving a line above the fields it
     * reads would pass a null provider into a factory.
     */
    public it(gt appComponent, py sharedModule, jw appModule, xs extraModule) {
        super();
        this.w0 = appComponent;
        this.b = appModule;
        this.c_4 = sharedModule;
        d = new pz();
        e = new nz();
        f = new m00();
        fn1<k8> fetchSource = this.w0.g2.M;
        this.g = vm1.a(new kv(fetchSource));
        // Assigns h and keeps a sy-typed local of it in one step, so the local and the field are
        // the same object.
        sy settingsModule = (sy) (this.h = new sy(sharedModule));
        fn1 jsonSource = this.i = vm1.a(new pv(settingsModule));
        fn1<b11> settings = this.h;
        fn1<ll> configSource = this.w0.g2.j;
        fx singletonFactory = fx.a;
        // Combines h, g2.j, the JSON provider i and fx.a.
        fn1 configFactory = this.j = vm1.a(new hv(settings, configSource, jsonSource, singletonFactory));
        fn1<Context> contextSource = this.w0.j;
        this.k = vm1.a(new cv(contextSource, configFactory));
        fn1<vx1> configRef = this.j;
        fn1<p8> fetcher = this.g;
        g31 requestExecutor = g31.a;
        // The request factory l combines j, g and the g31.a executor. m then combines l with g, k,
        // g2.c_4 and g2.g.
        fn1 requestFactory = this.l = vm1.a(new fv(configRef, fetcher, (fn1) requestExecutor));
        fn1<zu> loader = this.k;
        ys services = this.w0.g2;
        fn1 responseFactory = this.m = vm1.a(gv.a(fetcher, loader, services.c_4, requestFactory, services.g));
        j31 listenerExecutor = j31.a;
        fn1<JSONObject> jsonRef = this.i;
        this.n = vm1.a(new jv(responseFactory, (fn1) listenerExecutor, jsonRef));
        ax appInfoHolder = (ax) (this.o = new ax(appModule));
        ge0 owner = (ge0) (p_2 = new ge0(appInfoHolder));
        this.q = new ie0(this.a, owner);
        // multibound sets: .a holds single entries, .b holds whole sets
        dn1 eventSetBuilder = cn1.a(1, 3);
        fn1<Set<z40<f10>>> baseEventListeners = this.w0.w1;
        eventSetBuilder.b.add(baseEventListeners);
        fn1<Set<z40<f10>>> extraEventListeners = this.w0.x1;
        eventSetBuilder.b.add(extraEventListeners);
        fn1<Set<z40<f10>>> listeners = this.n;
        eventSetBuilder.b.add(listeners);
        fn1<z40<f10>> dispatcher = this.q;
        eventSetBuilder.a.add(dispatcher);
        cn1 eventSet = (cn1) (r = eventSetBuilder.a());
        // s wraps the event set. a() returns its value, and d0 and v0 also receive it.
        s = vm1.a(new l10(eventSet));
        t = new uy(sharedModule);
        nw viewFactory = (nw) (this.u = new nw(appModule));
        gt component = this.w0;
        // The dispatch factory uses w0.j, t, h, w0.V0, the view provider u and g2.D.
        fn1 dispatchFactory = this.v = vm1.a(su.a(component.j, t, this.h, component.V0, viewFactory, component.g2.D));
        j31 dispatchExecutor = j31.a;
        this.w = new jz(dispatchFactory, (fn1) dispatchExecutor);
        // Two single entries (y1, w) and two sets (z1, A1).
        dn1 fetchSetBuilder = cn1.a(2, 2);
        fn1<z40<t00>> baseFetchEntry = component.y1;
        fetchSetBuilder.a.add(baseFetchEntry);
        fn1<Set<z40<t00>>> baseFetchListeners = component.z1;
        fetchSetBuilder.b.add(baseFetchListeners);
        fn1<Set<z40<t00>>> extraFetchListeners = component.A1;
        fetchSetBuilder.b.add(extraFetchListeners);
        fn1<z40<t00>> fetch = this.w;
        fetchSetBuilder.a.add(fetch);
        cn1 fetchSet = (cn1) (x = fetchSetBuilder.a());
        // y is read by P, v0 and c().
        this.y = vm1.a(new t10(fetchSet));
        fn1<tu> dispatch = this.v;
        j31 bannerExecutor = j31.a;
        this.z = new gz(dispatch, (fn1) bannerExecutor);
        // Three single entries (B1, C1, z) and two sets (D1, E1).
        dn1 bannerSetBuilder = cn1.a(3, 2);
        fn1<z40<h12>> firstBannerEntry = component.B1;
        bannerSetBuilder.a.add(firstBannerEntry);
        fn1<z40<h12>> secondBannerEntry = component.C1;
        bannerSetBuilder.a.add(secondBannerEntry);
        fn1<Set<z40<h12>>> firstBannerListeners = component.D1;
        bannerSetBuilder.b.add(firstBannerListeners);
        fn1<Set<z40<h12>>> secondBannerListeners = component.E1;
        bannerSetBuilder.b.add(secondBannerListeners);
        fn1<z40<h12>> banner = this.z;
        bannerSetBuilder.a.add(banner);
        cn1 bannerSet = (cn1) (A = bannerSetBuilder.a());
        // B is read by c() and v0.
        B = vm1.a(new q00(bannerSet));
        fn1<Context> contextRef = component.j;
        fn1<up> appInfoRef = this.o;
        fn1<b11> settingsRef = this.h;
        fn1<ll> configLink = component.g2.j;
        // C is read by W and, through get(), by e().
        fn1 clientFactory = C = vm1.a(new qx(contextRef, appInfoRef, settingsRef, configLink));
        D = new tw(appModule, clientFactory);
        fn1<tu> reportDispatch = this.v;
        j31 reportExecutor = j31.a;
        E = new iz(reportDispatch, (fn1) reportExecutor);
        fn1<bv> response = this.m;
        j31 responseExecutor = j31.a;
        fn1<JSONObject> reportJson = this.i;
        F = vm1.a(new iv(response, (fn1) responseExecutor, reportJson));
        // Four single entries (F1, G1, D, E) and three sets (H1, I1, F).
        dn1 pingSetBuilder = cn1.a(4, 3);
        fn1<z40<c10>> firstPingEntry = component.F1;
        pingSetBuilder.a.add(firstPingEntry);
        fn1<z40<c10>> secondPingEntry = component.G1;
        pingSetBuilder.a.add(secondPingEntry);
        fn1<Set<z40<c10>>> firstPingListeners = component.H1;
        pingSetBuilder.b.add(firstPingListeners);
        fn1<Set<z40<c10>>> secondPingListeners = component.I1;
        pingSetBuilder.b.add(secondPingListeners);
        fn1<z40<c10>> pingEntry = D;
        pingSetBuilder.a.add(pingEntry);
        fn1<z40<c10>> reportEntry = E;
        pingSetBuilder.a.add(reportEntry);
        fn1<Set<z40<c10>>> reportListeners = F;
        pingSetBuilder.b.add(reportListeners);
        cn1 pingSet = (cn1) (G = pingSetBuilder.a());
        // H is returned by b() and also feeds c() and O.
        H = vm1.a(new d10(pingSet));
        fn1<b11> bridgeSettings = this.h;
        fn1<q41> bridgeSource = component.V0;
        fn1 bridgeFactory = I = vm1.a(new h50(bridgeSettings, bridgeSource));
        j31 bridgeExecutor = j31.a;
        J = new hz(bridgeFactory, (fn1) bridgeExecutor);
        dn1 bridgeSetBuilder = cn1.a(1, 1);
        fn1<Set<z40<e50>>> baseBridgeListeners = component.J1;
        bridgeSetBuilder.b.add(baseBridgeListeners);
        fn1<z40<e50>> bridgeEntry = J;
        bridgeSetBuilder.a.add(bridgeEntry);
        cn1 bridgeSet = (cn1) (K = bridgeSetBuilder.a());
        L = vm1.a(new g50(bridgeSet));
        // No local entry; only the component's O1 set goes in.
        dn1 pendingSetBuilder = cn1.a(0, 1);
        fn1<Set<z40<e20>>> basePendingEntries = component.O1;
        pendingSetBuilder.b.add(basePendingEntries);
        cn1 pendingSet = (cn1) (M = pendingSetBuilder.a());
        fn1 engineFactory = N = vm1.a(new f20(pendingSet));
        fn1<b11> requestSettings = this.h;
        fn1<b10> clientState = H;
        // O combines settings, H and N. V, j0 and e() all use it, so it must exist before them.
        O = vm1.a(new sx(requestSettings, clientState, engineFactory));
        fn1<k10> presenter = this.y;
        fn1 sessionFactory = P = vm1.a(new xy(presenter));
        // Q pairs the d module with P, which is built on y.
        Q = new oz(d, sessionFactory);
        dn1 dataSetBuilder = cn1.a(1, 1);
        fn1<Set<z40<c.f.b.b.a.q.a.o>>> baseDataListeners = component.T1;
        dataSetBuilder.b.add(baseDataListeners);
        fn1<z40<c.f.b.b.a.q.a.o>> dataEntry = Q;
        dataSetBuilder.a.add(dataEntry);
        cn1 dataSet = (cn1) (R = dataSetBuilder.a());
        S = vm1.a(new k20(dataSet));
        dn1 signalSetBuilder = cn1.a(0, 1);
        fn1<Set<z40<c.f.b.b.a.k_2.a_2>>> baseSignalListeners = component.U1;
        signalSetBuilder.b.add(baseSignalListeners);
        cn1 signalSet = (cn1) (T = signalSetBuilder.a());
        // U is read only by c().
        U = vm1.a(new t50(signalSet));
        fn1<tx> sessionRequest = O;
        // V, W, X and Y must be assigned before the overlay set below captures them.
        V = new uw(appModule, sessionRequest);
        fn1<rx> client = C;
        W = new xw(appModule, client);
        fn1<Context> appContext = component.Z;
        fn1<ll> rewardConfigSource = component.g2.j;
        fn1<b11> rewardSettings = this.h;
        fn1<k11> rewardServerSource = component.O;
        X = new rw(appModule, appContext, rewardConfigSource, rewardSettings, rewardServerSource);
        fn1<tu> overlayDispatch = this.v;
        j31 overlayExecutor = j31.a;
        Y = new lz(overlayDispatch, (fn1) overlayExecutor);
        // Seven single entries (K1, L1, M1, N1, W, X, Y) and four sets (W1, X1, Y1, V). This 7 + 4
        // = 11 matches the d61.f(11) capacity used when e() rebuilds the same container.
        dn1 overlaySetBuilder = cn1.a(7, 4);
        fn1<z40<z10>> firstOverlayEntry = component.K1;
        overlaySetBuilder.a.add(firstOverlayEntry);
        fn1<z40<z10>> secondOverlayEntry = component.L1;
        overlaySetBuilder.a.add(secondOverlayEntry);
        fn1<z40<z10>> thirdOverlayEntry = component.M1;
        overlaySetBuilder.a.add(thirdOverlayEntry);
        fn1<Set<z40<z10>>> firstOverlayListeners = component.W1;
        overlaySetBuilder.b.add(firstOverlayListeners);
        fn1<Set<z40<z10>>> secondOverlayListeners = component.X1;
        overlaySetBuilder.b.add(secondOverlayListeners);
        fn1<Set<z40<z10>>> thirdOverlayListeners = component.Y1;
        overlaySetBuilder.b.add(thirdOverlayListeners);
        fn1<z40<z10>> fourthOverlayEntry = component.N1;
        overlaySetBuilder.a.add(fourthOverlayEntry);
        fn1<Set<z40<z10>>> interstitialListeners = V;
        overlaySetBuilder.b.add(interstitialListeners);
        fn1<z40<z10>> interstitialEntry = W;
        overlaySetBuilder.a.add(interstitialEntry);
        fn1<z40<z10>> rewardEntry = X;
        overlaySetBuilder.a.add(rewardEntry);
        fn1<z40<z10>> overlayEntry = Y;
        overlaySetBuilder.a.add(overlayEntry);
        cn1 overlaySet = (cn1) (Z = overlaySetBuilder.a());
        // a0 wraps the overlay set with appModule and then feeds d0.
        a0 = new ow(appModule, overlaySet);
        ry urlFactory = (ry) (b0 = new ry(sharedModule));
        fn1<b11> linkSettings = this.h;
        n00 linkFactory = (n00) (c0 = new n00(linkSettings, urlFactory));
        // b0 and c0 are built just above, so they are ready when d0 is created here from t, h, s,
        // a0, Z1 and c0.
        this.d0 = kz.a(t, this.h, s, a0, component.Z1, linkFactory);
        this.e0 = new qw(appModule);
        this.f0 = new pw(appModule);
        // filled in below once the provider it depends on exists
        wm1 wrapper = (wm1) (this.g0 = new wm1<>());
        fn1<cy> pipeline = this.d0;
        fn1<Context> pipelineContext = component.Z;
        fn1<a11> logRef = this.e0;
        fn1<View> viewRef = this.u;
        fn1<up> pipelineAppInfo = this.o;
        fn1<ay> interactorRef = this.f0;
        fn1<y80> viewabilitySource = component.a2;
        fn1<d50> executorRef = L;
        fn1<Executor> executorSource = component.g2.c_4;
        // kw receives g0 while it is still empty. This breaks the cycle g0 → kq0 → i0 → h0 → g0.
        kw pipelineFactory = (kw) (h0 = new kw(pipeline, pipelineContext, logRef, viewRef, pipelineAppInfo, interactorRef, viewabilitySource, executorRef, wrapper, executorSource));
        sw sessionInfoFactory = (sw) (i0 = new sw(appModule, pipelineFactory));
        fn1<lq0> hostRef = this.g0;
        fn1<Context> hostContext = component.Z;
        fn1<j22> hostSignals = component.V1;
        fn1<k11> hostServerSource = component.O;
        // Binds g0 to the kq0 factory. It has to follow i0, which kq0 receives as
        // sessionInfoFactory.
        wm1.a(hostRef, new kq0(hostContext, hostSignals, hostServerSource, sessionInfoFactory));
        fn1<tx> vastRequest = O;
        this.j0 = new vw(appModule, vastRequest);
        gt eventComponent = this.w0;
        fn1<Context> eventContext = eventComponent.j;
        fn1<k11> eventServerSource = eventComponent.O;
        zw eventFactory = (zw) (k0 = new zw(appModule, eventContext, eventServerSource));
        // l0 is built from k0. m0 then pairs l0 with j31.a as the single entry of the ad-state
        // set.
        fn1 adStateFactory = l0 = vm1.a(new xx(eventFactory));
        j31 adStateExecutor = j31.a;
        this.m0 = new yw(appModule, adStateFactory, (fn1) adStateExecutor);
        fn1<bv> adStateResponse = this.m;
        j31 adStateListenerExecutor = j31.a;
        fn1<JSONObject> adStateJson = this.i;
        this.n0 = vm1.a(new mv(adStateResponse, (fn1) adStateListenerExecutor, adStateJson));
        // One single entry (m0) and three sets (e2, j0, n0).
        dn1 adStateSetBuilder = cn1.a(1, 3);
        fn1<Set<z40<zx1>>> baseAdStateListeners = component.e2;
        adStateSetBuilder.b.add(baseAdStateListeners);
        fn1<Set<z40<zx1>>> vast = this.j0;
        adStateSetBuilder.b.add(vast);
        fn1<z40<zx1>> adEntry = this.m0;
        adStateSetBuilder.a.add(adEntry);
        fn1<Set<z40<zx1>>> adListeners = this.n0;
        adStateSetBuilder.b.add(adListeners);
        cn1 adStateSet = (cn1) (o0 = adStateSetBuilder.a());
        fn1<Context> viewabilityContext = this.w0.Z;
        fn1<b11> viewabilitySettings = this.h;
        // p0 combines context Z, the ad-state set and settings h.
        p0 = vm1.a(new a50(viewabilityContext, adStateSet, viewabilitySettings));
        gt privacyComponent = this.w0;
        fn1<Context> privacyContext = privacyComponent.Z;
        ys privacyServices = privacyComponent.g2;
        // q0 comes from p00.a with module f, context Z, g2.j, h and g2.N. r0 then combines it with
        // module e.
        fn1 privacyFactory = q0 = vm1.a(p00.a(f, privacyContext, privacyServices.j, this.h, privacyServices.N));
        fn1<Context> gestureContext = this.w0.Z;
        r0 = vm1.a(new mz(e, gestureContext, privacyFactory));
        fn1<n20> dataSource = this.w0.a1;
        this.s0 = new bx(appModule, dataSource);
        // One single entry (s0) and one set (f2).
        dn1 dataSourceSetBuilder = cn1.a(1, 1);
        fn1<Set<z40<a30>>> baseDataSourceListeners = this.w0.f2;
        dataSourceSetBuilder.b.add(baseDataSourceListeners);
        fn1<z40<a30>> dataSourceEntry = this.s0;
        dataSourceSetBuilder.a.add(dataSourceEntry);
        cn1 dataSourceSet = (cn1) (t0 = dataSourceSetBuilder.a());
        fn1 modelFactory = u0 = vm1.a(new w20(dataSourceSet));
        fn1<o00> schedule = B;
        fn1<k10> rendererPresenter = this.y;
        gt rendererComponent = this.w0;
        fn1<y10> rendererSource = rendererComponent.d2;
        fn1<h20> signal = S;
        fn1<z20> rendererSignals = rendererComponent.S1;
        ys rendererServices = rendererComponent.g2;
        // v0 joins most providers made above (B, y, S, s, m, p0, r0, q0, u0) with d2, S1, g2.c_4
        // and g2.D.
        v0 = vm1.a(de0.a(schedule, rendererPresenter, rendererSource, signal, rendererSignals, rendererServices.c_4, p0, this.m, r0, s, q0, rendererServices.D, modelFactory));
    }

    @Override
    public final e10 a() {
        // Returns the value of s, the event provider built on the event set.
        return s.get();
    }

    @Override
    public final b10 b() {
        // Returns the value of H, the provider built on the ping set.
        return H.get();
    }

    @Override
    public final ep0 c() {
        // Builds a new ep0 on every call. Because e() runs each time, the overlay container is
        // rebuilt on each call too.
        return new ep0(B.get(), H.get(), y.get(), e(), w0.S1.get(), S.get(), U.get());
    }

    @Override
    public final gw d() {
        // Builds cy directly instead of going through d0. Settings and URL come from sy.a and ry.a
        // on c_4, not from the h and b0 providers.
        cy pipeline = new cy(uy.a(c_4), sy.a(c_4), s.get(), e(), w0.f.j, new k00(sy.a(c_4), ry.a(c_4)));
        Context context = w0.Z.get();
        a11 logger = this.b.c;
        c.f.b.b.c.n.p.b(logger, "Cannot return null from a non-@Nullable @Provides method");
        // Logger, view and interactor come straight from appModule fields; each goes through p.b
        // with the non-null message. appInfo (module.d) is read without that call.
        View view = this.b.b;
        c.f.b.b.c.n.p.b(view, "Cannot return null from a non-@Nullable @Provides method");
        jw module = this.b;
        up appInfo = module.d;
        ay interactor = module.a;
        c.f.b.b.c.n.p.b(interactor, "Cannot return null from a non-@Nullable @Provides method");
        y80 viewability = k70.a(w0.g);
        d50 executorSource = L.get();
        // Passes g0 through vm1.b instead of calling get(), so the host factory bound at 291 is
        // not invoked here.
        um1 hostProvider = vm1.b(g0);
        Executor executor = w0.g2.c_4.get();
        // Result goes through the same p.b call before being returned.
        iw result = new iw(pipeline, context, logger, view, appInfo, interactor, viewability, executorSource, hostProvider, executor);
        c.f.b.b.c.n.p.b(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public final u10 e() {
        jw module = this.b;
        // Capacity 11 equals the eleven a/b calls below: six b adds of single entries and five a
        // adds of sets.
        c61 builder = d61.f(11);
        builder.b((z40<z10>) w0.K1.get());
        builder.b((z40<z10>) w0.L1.get());
        builder.b((z40<z10>) w0.M1.get());
        Set set = hg0.a((qg0) w0.w.get(), j31.a());
        c.f.b.b.c.n.p.b(set, "Cannot return null from a non-@Nullable @Provides method");
        builder.a(set);
        Set<z40<z10>> extraListeners = w0.f.e;
        c.f.b.b.c.n.p.b(extraListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.a(extraListeners);
        l30 config = w0.f;
        Set set1 = Collections.emptySet();
        c.f.b.b.c.n.p.b(set1, "Cannot return null from a non-@Nullable @Provides method");
        builder.a(set1);
        builder.b((z40<z10>) w0.N1.get());
        tx sessionRequest = O.get();
        // Wraps O's value with nl.f, in the same position V holds in the overlay set.
        Set set2 = Collections.singleton(new z40<>(sessionRequest, nl.f));
        c.f.b.b.c.n.p.b(set2, "Cannot return null from a non-@Nullable @Provides method");
        builder.a(set2);
        rx client = C.get();
        // Pairs C's value with nl.e, as W does.
        z40 clientEntry = new z40<>(client, nl.e);
        c.f.b.b.c.n.p.b(clientEntry, "Cannot return null from a non-@Nullable @Provides method");
        builder.b(clientEntry);
        Context context = w0.Z.get();
        ll linkSource = ss.a(w0.g2.b);
        b11 settings = sy.a(c_4);
        k11 serverSource = i00.a(w0.c_4);
        // Builds mw from context, link source, settings and server source, paired with nl.f. Each
        // is read freshly here instead of through X.
        z40 contextEntry = new z40<>(new mw(context, linkSource, settings, serverSource), nl.f);
        c.f.b.b.c.n.p.b(contextEntry, "Cannot return null from a non-@Nullable @Provides method");
        builder.b(contextEntry);
        tu dispatch = v.get();
        a81 scheduler = j31.a();
        // Pairs the shared dispatch with j31.a(), as Y does.
        z40 dispatchEntry = new z40<>(dispatch, scheduler);
        c.f.b.b.c.n.p.b(dispatchEntry, "Cannot return null from a non-@Nullable @Provides method");
        builder.b(dispatchEntry);
        // appModule.a turns the finished builder result into the u10 container.
        u10 container = module.a(builder.a());
        c.f.b.b.c.n.p.b(container, "Cannot return null from a non-@Nullable @Provides method");
        return container;
    }
}
