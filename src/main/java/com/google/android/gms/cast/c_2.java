package com.google.android.gms.cast;

import a3.f_2;
import a3.j_2;

import android.annotation.SuppressLint;

import org.json.JSONObject;

@Deprecated
@SuppressLint({"MissingRemoteException"})
public class c_2 implements com.google.android.gms.cast.a_2.e_2 {
    public static final String k = x2.p_2.C;
    private final x2.p_2 e;
    private final v0_2 f;
    // Shared lock. Nested command classes reach it through A(c_2) so that they can take the same
    // monitor.
    private final Object d = new Object();
    private d_2 h;
    private c_3 g;
    private b_2 i;
    private e_2 j;

    @Deprecated
    public interface b_2 {
        void a();
    }

    @Deprecated
    public interface a_2 extends j_2 {
    }

    @Deprecated
    public interface d_2 {
        void b();
    }

    @Deprecated
    public interface e_2 {
        void c();
    }

    @Deprecated
    public interface c_3 {
        void d();
    }

    // The client is built first so the listener from l0_2 is attached before anything else can
    // reach it. Only then is f registered with the client.
    public c_2() {
        x2.p_2 client = new x2.p_2(null);

        this.e = client;
        client.v(new l0_2(this));
        f = new v0_2(this);
        this.e.e(f);
    }

    // These getters hold d, so a read never overlaps a command that holds the same lock.
    public long a() {
        synchronized (d) {
            return e.I();
        }
    }

    public MediaInfo b() {
        synchronized (d) {
            return e.p();
        }
    }

    public MediaStatus c() {
        synchronized (d) {
            return e.q();
        }
    }

    public long e() {
        synchronized (d) {
            return e.K();
        }
    }

    // This getter does not take the lock, unlike the other getters.
    public String d() {
        return e.b();
    }

    // Every command wraps its arguments in its own call object and returns the result from gac.h.
    // The player itself keeps no queue.
    public a3.g_2<a_2> f(f_2 gac, MediaInfo mediaInfo, boolean autoplay, long position, long[] activeTrackIds, JSONObject customData) {
        return gac.h(new n0_2(this, gac, mediaInfo, autoplay, position, activeTrackIds, customData));
    }

    public a3.g_2<a_2> h(f_2 gac, JSONObject customData) {
        return gac.h(new o0_2(this, gac, customData));
    }

    public a3.g_2<a_2> i(f_2 gac, JSONObject customData) {
        return gac.h(new p0_2(this, gac, customData));
    }

    public a3.g_2<a_2> j(f_2 gac, JSONObject customData) {
        return gac.h(new k0_2(this, gac, customData));
    }

    public a3.g_2<a_2> k(f_2 gac, JSONObject customData) {
        return gac.h(new j0_2(this, gac, customData));
    }

    public a3.g_2<a_2> l(f_2 gac) {
        return gac.h(new t0_2(this, gac));
    }

    // This overload is the same as n with null custom data.
    public a3.g_2<a_2> m(f_2 gac, long position, int resumeState) {
        return n(gac, position, resumeState, null);
    }

    public a3.g_2<a_2> n(f_2 gac, long position, int resumeState, JSONObject customData) {
        return gac.h(new q0_2(this, gac, position, resumeState, customData));
    }

    public a3.g_2<a_2> o(f_2 gac, long[] activeTrackIds) {
        return gac.h(new h0_2(this, gac, activeTrackIds));
    }

    // Setting a listener replaces the previous one. Passing null turns the callback off, since B
    // to E skip null.
    public void p(b_2 listener) {
        this.i = listener;
    }

    public void q(c_3 listener) {
        this.g = listener;
    }

    public void r(d_2 listener) {
        this.h = listener;
    }

    public void s(e_2 listener) {
        this.j = listener;
    }

    public a3.g_2<a_2> t(f_2 gac, boolean muteState) {
        return u(gac, muteState, null);
    }

    public a3.g_2<a_2> u(f_2 gac, boolean muteState, JSONObject customData) {
        return gac.h(new s0_2(this, gac, muteState, customData));
    }

    public a3.g_2<a_2> v(f_2 gac, double volume) {
        return w(gac, volume, null);
    }

    public a3.g_2<a_2> w(f_2 gac, double volume, JSONObject customData) {
        return gac.h(new r0_2(this, gac, volume, customData));
    }

    public a3.g_2<a_2> x(f_2 gac, TextTrackStyle textTrackStyle) {
        return gac.h(new i0_2(this, gac, textTrackStyle));
    }

    // The namespace and device are ignored here. Only the message text is passed to the client.
    @Override
    public void g(CastDevice castDevice, String namespace, String message) {
        e.t(message);
    }

    // These static accessors exist so classes outside c_2 can reach its private fields.
    static Object A(c_2 rmp) {
        return rmp.d;
    }

    // The field is read once into a local, so the null check and the call see the same listener.
    static void B(c_2 rmp) {
        b_2 listener = rmp.i;
        if (listener != null) {
            listener.a();
        }
    }

    static void C(c_2 rmp) {
        c_3 listener = rmp.g;
        if (listener != null) {
            listener.d();
        }
    }

    static void D(c_2 rmp) {
        d_2 listener = rmp.h;
        if (listener != null) {
            listener.b();
        }
    }

    static void E(c_2 rmp) {
        e_2 listener = rmp.j;
        if (listener != null) {
            listener.c();
        }
    }

    static v0_2 y(c_2 rmp) {
        return rmp.f;
    }

    static x2.p_2 z(c_2 rmp) {
        return rmp.e;
    }
}
