package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Queued join that passes applicationId and sessionId to A0.
 */
final class h1_2 extends l1_2 {
    final String r;
    final String s;

    h1_2(j1_2 castApi, GoogleApiClient apiClient, String applicationId, String sessionId, zzbu extras) {
        this.r = applicationId;
        this.s = sessionId;
        super(apiClient);
    }

    @Override
    public final void z(x2.n0_2 client) {
        // The third argument to A0 is always null. Only IllegalStateException becomes status 2001.
        try {
            client.A0(this.r, this.s, null, this);
        } catch (IllegalStateException e) {
            y(2001);
        }
    }

    @Override
    public final void r(com.google.android.gms.common.api.a_2.b_2 client) {
        z((x2.n0_2) client);
    }
}
