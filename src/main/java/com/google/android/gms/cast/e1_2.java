/*
 * Builds the Cast client. The options object is cast to Cast.CastOptions and checked for null, and
 * its device, flags, listener and extras are passed with the connection callbacks into a new
 * x2.CastClientImpl.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

import android.content.Context;
import android.os.Looper;

final class e1_2 extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings settings, Object obj, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        Cast.CastOptions options = (Cast.CastOptions) obj;
        // Null options make checkNotNull throw NullPointerException with this message, so no
        // client is built.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(options, "Setting the API options is required.");
        return new x2.CastClientImpl(context, looper, settings, options.castDevice, options.flags, options.castListener, options.extras, callbacks, listener);
    }
}
