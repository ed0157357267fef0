/*
 * Media player that sends commands through an x2.p_2 it owns. Each command method wraps its
 * arguments in a command object and queues it with GoogleApiClient.h, returning that
 * PendingResult; shown commands such as h0_2 reach the same x2.p_2 through the static accessor z.
 * onMessageReceived feeds incoming messages to that object, and the getters read its state while
 * holding lock d. It also holds four optional listeners, which the static methods B to E invoke.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

import android.annotation.SuppressLint;

import org.json.JSONObject;

@Deprecated
@SuppressLint({"MissingRemoteException"})
public class RemoteMediaPlayer implements com.google.android.gms.cast.Cast.MessageReceivedCallback {
    public static final String k = x2.p_2.C;
    private final x2.p_2 e;
    private final v0_2 f;
    // Shared lock. Nested command classes reach it through A(RemoteMediaPlayer) so that they can take the same
    // monitor.
    private final Object d = new Object();
    private d_2 h;
    private c_3 g;
    private b_2 i;
    private OnStatusUpdatedListener j;

    @Deprecated
    public interface b_2 {
        void a();
    }

    @Deprecated
    public interface MediaChannelResult extends Result {
    }

    @Deprecated
    public interface d_2 {
        void b();
    }

    @Deprecated
    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }

    @Deprecated
    public interface c_3 {
        void d();
    }

    // Construction order: the x2.p_2 is created with a null argument, then given an l0_2 and a
    // v0_2, each built around this player. The v0_2 is also kept in f so y can return it.
    public RemoteMediaPlayer() {
        x2.p_2 client = new x2.p_2(null);

        this.e = client;
        client.v(new l0_2(this));
        f = new v0_2(this);
        this.e.e(f);
    }

    public long getApproximateStreamPosition() {
        // Reads run under lock d, the monitor also handed out by A, so they serialize with any
        // code that synchronizes on A(this).
        synchronized (d) {
            return e.I();
        }
    }

    public MediaInfo b() {
        synchronized (d) {
            return e.p();
        }
    }

    public MediaStatus getMediaStatus() {
        synchronized (d) {
            return e.q();
        }
    }

    public long e() {
        synchronized (d) {
            return e.K();
        }
    }

    // Unlike the other getters, this one does not take lock d.
    public String getNamespace() {
        return e.b();
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> load(GoogleApiClient gac, MediaInfo mediaInfo, boolean autoplay, long position, long[] activeTrackIds, JSONObject customData) {
        return gac.h(new n0_2(this, gac, mediaInfo, autoplay, position, activeTrackIds, customData));
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> pause(GoogleApiClient gac, JSONObject customData) {
        return gac.h(new o0_2(this, gac, customData));
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> play(GoogleApiClient gac, JSONObject customData) {
        return gac.h(new p0_2(this, gac, customData));
    }

    // j queues a k0_2 and k queues a j0_2; the two differ only in one queueUpdate argument, 1
    // versus -1.
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> j(GoogleApiClient gac, JSONObject customData) {
        return gac.h(new k0_2(this, gac, customData));
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> k(GoogleApiClient gac, JSONObject customData) {
        return gac.h(new j0_2(this, gac, customData));
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> requestStatus(GoogleApiClient gac) {
        return gac.h(new t0_2(this, gac));
    }

    // Overloads without custom data pass null: seek here, t into u, and v into w.
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> seek(GoogleApiClient gac, long position, int resumeState) {
        return seek(gac, position, resumeState, null);
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> seek(GoogleApiClient gac, long position, int resumeState, JSONObject customData) {
        return gac.h(new q0_2(this, gac, position, resumeState, customData));
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> o(GoogleApiClient gac, long[] activeTrackIds) {
        return gac.h(new h0_2(this, gac, activeTrackIds));
    }

    // The listener setters write their field without lock d. Passing null clears a listener, since
    // B to E check for null before calling.
    public void p(b_2 listener) {
        this.i = listener;
    }

    public void q(c_3 listener) {
        this.g = listener;
    }

    public void r(d_2 listener) {
        this.h = listener;
    }

    public void setOnStatusUpdatedListener(OnStatusUpdatedListener listener) {
        this.j = listener;
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> t(GoogleApiClient gac, boolean muteState) {
        return u(gac, muteState, null);
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> u(GoogleApiClient gac, boolean muteState, JSONObject customData) {
        return gac.h(new s0_2(this, gac, muteState, customData));
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> v(GoogleApiClient gac, double volume) {
        return w(gac, volume, null);
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> w(GoogleApiClient gac, double volume, JSONObject customData) {
        return gac.h(new r0_2(this, gac, volume, customData));
    }

    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> x(GoogleApiClient gac, TextTrackStyle textTrackStyle) {
        return gac.h(new i0_2(this, gac, textTrackStyle));
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        // Only the message body goes to x2.p_2.t.
        e.t(message);
    }

    // These static accessors exist so classes outside RemoteMediaPlayer can reach its private fields.
    static Object A(RemoteMediaPlayer rmp) {
        return rmp.d;
    }

    // Each of B to E reads its listener field once into a local, so the null check and the call
    // use the same reference even if a setter runs in between.
    static void B(RemoteMediaPlayer rmp) {
        b_2 listener = rmp.i;
        if (listener != null) {
            listener.a();
        }
    }

    static void C(RemoteMediaPlayer rmp) {
        c_3 listener = rmp.g;
        if (listener != null) {
            listener.d();
        }
    }

    static void D(RemoteMediaPlayer rmp) {
        d_2 listener = rmp.h;
        if (listener != null) {
            listener.b();
        }
    }

    static void E(RemoteMediaPlayer rmp) {
        OnStatusUpdatedListener listener = rmp.j;
        if (listener != null) {
            listener.onStatusUpdated();
        }
    }

    static v0_2 y(RemoteMediaPlayer rmp) {
        return rmp.f;
    }

    // z exposes e; h0_2, i0_2, j0_2 and k0_2 use it to reach the player's x2.p_2.
    static x2.p_2 z(RemoteMediaPlayer rmp) {
        return rmp.e;
    }
}
