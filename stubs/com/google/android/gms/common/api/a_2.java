// Stands for Play services' API descriptor (renamed): the builder of an API's client and the key it is kept under.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public final class a_2<O> {
    final a_3 b;
    final c_2<?> c;

    public a_2(a_3 builder, c_2<?> key) {
        b = builder;
        c = key;
    }

    /** Builds the client of an API; GoogleApiClient calls it once per added API. */
    public abstract static class a_3 {
        public abstract f_2 c(Context context, Looper looper, c3.b_2 settings, Object options, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failListener);
    }

    /** Any client, as a queued call sees it. */
    public interface b_2 {
    }

    /** A client GoogleApiClient connects: a() connects and answers 0 or an error code, b() disconnects, c() runs once all are connected. */
    public interface f_2 extends b_2 {
        int a();

        void b();

        void c();
    }

    /** The key of a client. */
    public static final class c_2<C extends f_2> {
    }
}
