package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Queued launch that passes applicationId and options to B0.
 */
final class g1_2 extends l1_2 {
    final String r;
    final LaunchOptions s;

    g1_2(j1_2 castApi, GoogleApiClient apiClient, String applicationId, LaunchOptions options) {
        this.r = applicationId;
        this.s = options;
        super(apiClient);
    }

    @Override
    public final void z(x2.n0_2 client) {
        // Only IllegalStateException is turned into status 2001. An IllegalArgumentException is
        // not caught here.
        try {
            client.B0(this.r, this.s, this);
        } catch (IllegalStateException e) {
            y(2001);
        }
    }

    @Override
    public final void r(com.google.android.gms.common.api.a_2.b_2 client) {
        z((x2.n0_2) client);
    }
}
