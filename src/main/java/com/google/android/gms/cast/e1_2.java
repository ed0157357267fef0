package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

import android.content.Context;
import android.os.Looper;

/**
 * Builds the API client from settings and the caller's options.
 */
final class e1_2 extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 c(Context context, Looper looper, c3.b_2 settings, Object obj, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        // The cast comes before the check, so an options object of the wrong type fails here with
        // ClassCastException.
        Cast.CastOptions options = (Cast.CastOptions) obj;
        c3.f_2.j(options, "Setting the API options is required.");
        return new x2.n0_2(context, looper, settings, options.castDevice, options.flags, options.castListener, options.extras, callbacks, listener);
    }
}
