// Stands for Play services' API client: connects the clients of its APIs and runs queued calls on them.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Building makes the clients but does not connect. d(..) connects on the calling thread; the Cast
 * client answers at once, so the timeout is never reached. A call queued while not connected fails
 * with code 7.
 */
public class GoogleApiClient {
    private final Map<Object, com.google.android.gms.common.api.a_2.f_2> clients = new LinkedHashMap<>();
    private volatile boolean connected;

    public static final class Builder {
        private final Context context;
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
            this.context = context;
        }

        public <O> Builder addApi(com.google.android.gms.common.api.a_2<O> api, O options) {
            client.clients.put(api.c, api.b.c(context, Looper.getMainLooper(), new c3.b_2(), options, null, null));
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    /** Connection callbacks. */
    public interface ConnectionCallbacks {
    }

    /** Connection-failed listener. */
    public interface OnConnectionFailedListener {
    }

    public <R extends Result, T extends PendingResult<R>> T h(T call) {
        if (connected)
            call.r(clients.values().iterator().next());
        else
            call.y(7);
        return call;
    }

    @SuppressWarnings("unchecked")
    public <C extends com.google.android.gms.common.api.a_2.f_2> C i(com.google.android.gms.common.api.a_2.c_2<C> key) {
        return (C) clients.get(key);
    }

    public boolean isConnected() {
        return connected;
    }

    public ConnectionResult blockingConnect(long time, TimeUnit unit) {
        int code = 0;
        for (com.google.android.gms.common.api.a_2.f_2 c : clients.values())
            if (code == 0)
                code = c.a();
        if (code != 0) {
            disconnect();
            return new ConnectionResult(code);
        }
        connected = true;
        for (com.google.android.gms.common.api.a_2.f_2 c : clients.values())
            c.c();
        return new ConnectionResult(0);
    }

    public void disconnect() {
        connected = false;
        for (com.google.android.gms.common.api.a_2.f_2 c : clients.values())
            c.b();
    }
}
