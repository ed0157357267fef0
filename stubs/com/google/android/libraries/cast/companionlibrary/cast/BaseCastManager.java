// Stands for the Cast Companion Library's BaseCastManager: selects and connects a device, holds the API client and the receiver application's session, tells its consumers.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cast.errors.CastConnectionException;
import cast.errors.CastIoException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * n(device, route) connects on a thread of its own; then every consumer gets A() or
 * l(result), on that thread. A consumer added after the attempt ended is told its outcome at once.
 * Once the receiver application ends (stopped, or replaced by another one) the manager forgets the
 * session and disconnects, so m0() turns false. The session id and device id are saved; connecting
 * again to that device makes the manager reconnecting (o == 2), so D joins the session.
 * Consumers also hear when the application connects (K) and when its session ends (X).
 */
public abstract class BaseCastManager {
    private static final String TAG = "CastManager";

    private final Context context;
    private final CastConfiguration conf;
    private final List<v3.b_2> consumers = new ArrayList<>();
    private volatile CastDevice device;
    private volatile boolean connecting;
    private volatile boolean appConnected;
    private ConnectionResult outcome;

    /** The API client of the device connection. */
    protected volatile com.google.android.gms.common.api.GoogleApiClient r;
    /** The receiver application's session id. */
    protected volatile String v;
    /** Reconnection state: 2 reconnecting, 4 not. */
    protected int o = 4;
    /** Saved connection data: "session-id" and "route-id". */
    protected final e_2 k;

    protected BaseCastManager(Context context, CastConfiguration conf) {
        this.context = context;
        this.conf = conf;
        k = new e_2(context.getSharedPreferences("cast-" + conf.a(), Context.MODE_PRIVATE));
    }

    private final Cast.Listener listener = new Cast.Listener() {
        @Override
        public void onApplicationDisconnected(int code) {
            Z(12);
            X();
        }
    };

    public boolean m0() {
        com.google.android.gms.common.api.GoogleApiClient client = r;
        return client != null && client.isConnected();
    }

    public boolean o0() {
        return connecting;
    }

    /** Connected to that device with a usable receiver application session. */
    public boolean n0(String deviceId) {
        CastDevice d = device;
        return appConnected && m0() && d != null && d.getDeviceId().equals(deviceId);
    }

    /** Drops the connection, leaving the application running. */
    public void a0() {
        X();
        device = null;
    }

    public CastConfiguration c0() {
        return conf;
    }

    public void n(CastDevice castDevice, Object route) {
        X();
        device = castDevice;
        o = castDevice.getDeviceId().equals(k.c("route-id")) && k.c("session-id") != null ? 2 : 4;
        connecting = true;
        com.google.android.gms.common.api.GoogleApiClient client = r = new com.google.android.gms.common.api.GoogleApiClient.Builder(context).addApi(Cast.API, new Cast.CastOptions.Builder(castDevice, listener).build()).build();
        new Thread(() -> {
            ConnectionResult result = client.blockingConnect(30, TimeUnit.SECONDS);
            List<v3.b_2> told;
            synchronized (this) {
                connecting = false;
                outcome = result;
                told = new ArrayList<>(consumers);
            }
            for (v3.b_2 consumer : told)
                tell(consumer, result);
        }).start();
    }

    private static void tell(v3.b_2 consumer, ConnectionResult result) {
        if (result.isSuccess())
            consumer.A();
        else
            consumer.l(result);
    }

    public void U(v3.b_2 consumer) {
        ConnectionResult result;
        synchronized (this) {
            consumers.add(consumer);
            result = outcome;
        }
        if (result != null)
            tell(consumer, result);
    }

    public synchronized void A0(v3.b_2 consumer) {
        consumers.remove(consumer);
    }

    protected synchronized List<v3.b_2> consumers() {
        return new ArrayList<>(consumers);
    }

    protected void Y() throws CastConnectionException {
        if (!m0())
            throw new CastConnectionException("Not connected to a Cast device");
    }

    /** The receiver application is connected: keeps its session and starts the notification service. */
    protected void K(ApplicationMetadata metadata, String statusText, String sessionId, boolean launched) throws CastIoException {
        v = sessionId;
        appConnected = true;
        o = 4;
        k.d("session-id", sessionId);
        k.d("route-id", device.getDeviceId());
        if (conf.notificationService != null) {
            Intent service = new Intent(context, conf.notificationService);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(service);
            else
                context.startService(service);
        }
        for (v3.b_2 consumer : consumers())
            consumer.onApplicationConnected();
    }

    protected void b(int statusCode) {
        Log.w(TAG, "Launching or joining the receiver application failed: " + statusCode);
    }

    protected void e(int statusCode) {
        Log.w(TAG, "Stopping the receiver application failed: " + statusCode);
    }

    protected void S(int messageResId, int statusCode) {
        Log.w(TAG, context.getString(messageResId) + ": " + statusCode);
    }

    protected void E0(int state) {
        o = state;
    }

    /** Forgets saved data: flag 4 the session id, 8 the device id. */
    protected void Z(int flags) {
        if ((flags & 4) != 0)
            k.d("session-id", null);
        if ((flags & 8) != 0)
            k.d("route-id", null);
    }

    /** Ends the device connection and the session with it. */
    protected void X() {
        com.google.android.gms.common.api.GoogleApiClient client = r;
        if (client != null)
            client.disconnect();
        v = null;
        synchronized (this) {
            outcome = null;
        }
        if (appConnected && conf.notificationService != null)
            context.stopService(new Intent(context, conf.notificationService));
        if (appConnected)
            for (v3.b_2 consumer : consumers())
                consumer.onApplicationDisconnected();
        appConnected = false;
    }
}
