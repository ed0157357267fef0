// Stands for Play services' API descriptor: the builder of an API's client and the key it is kept under.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public final class Api<O> {
    final AbstractClientBuilder clientBuilder;
    final ClientKey<?> clientKey;

    public Api(AbstractClientBuilder builder, ClientKey<?> key) {
        clientBuilder = builder;
        clientKey = key;
    }

    /** Builds the client of an API; GoogleApiClient calls it once per added API. */
    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings settings, Object options, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failListener);
    }

    /** Any client, as a queued call sees it. */
    public interface AnyClient {
    }

    /** A client GoogleApiClient connects: connect() answers 0 or an error code, disconnect() disconnects, onConnected() runs once all are connected. */
    public interface Client extends AnyClient {
        int connect();

        void disconnect();

        void onConnected();
    }

    /** The key of a client. */
    public static final class ClientKey<C extends Client> {
    }
}
