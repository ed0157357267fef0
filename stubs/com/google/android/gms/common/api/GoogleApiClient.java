// Stands for Play services' API client: connects the clients of its APIs and runs queued calls on them.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Building makes the clients but does not connect. blockingConnect(..) connects on the calling thread; the Cast
 * client answers at once, so the timeout is never reached. A call queued while not connected fails
 * with code 7.
 */
public class GoogleApiClient {
    private final Map<Object, com.google.android.gms.common.api.Api.Client> clients = new LinkedHashMap<>();
    private volatile boolean connected;

    public static final class Builder {
        private final Context context;
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
            this.context = context;
        }

        public <O> Builder addApi(com.google.android.gms.common.api.Api<O> api, O options) {
            client.clients.put(api.clientKey, api.clientBuilder.buildClient(context, Looper.getMainLooper(), new com.google.android.gms.common.internal.ClientSettings(), options, null, null));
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
            call.run(clients.values().iterator().next());
        else
            call.setFailedResult(7);
        return call;
    }

    @SuppressWarnings("unchecked")
    public <C extends com.google.android.gms.common.api.Api.Client> C getClient(com.google.android.gms.common.api.Api.ClientKey<C> key) {
        return (C) clients.get(key);
    }

    public boolean isConnected() {
        return connected;
    }

    public ConnectionResult blockingConnect(long time, TimeUnit unit) {
        int code = 0;
        for (com.google.android.gms.common.api.Api.Client c : clients.values())
            if (code == 0)
                code = c.connect();
        if (code != 0) {
            disconnect();
            return new ConnectionResult(code);
        }
        connected = true;
        for (com.google.android.gms.common.api.Api.Client c : clients.values())
            c.onConnected();
        return new ConnectionResult(0);
    }

    public void disconnect() {
        connected = false;
        for (com.google.android.gms.common.api.Api.Client c : clients.values())
            c.disconnect();
    }
}
