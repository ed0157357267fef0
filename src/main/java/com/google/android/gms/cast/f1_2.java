package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Queued call that passes a namespace and a message to E0.
 */
final class f1_2 extends x2.c_2 {
    final String r;
    final String s;

    f1_2(j1_2 castApi, GoogleApiClient apiClient, String namespace, String message) {
        this.r = namespace;
        this.s = message;
        super(apiClient);
    }

    @Override
    public final void z(x2.n0_2 client) {
        // Both IllegalArgumentException and IllegalStateException become a status 2001 result.
        // Other exceptions propagate.
        try {
            client.E0(this.r, this.s, this);
        } catch (IllegalArgumentException | IllegalStateException e) {
            y(2001);
        }
    }

    @Override
    public final void r(com.google.android.gms.common.api.a_2.b_2 client) {
        z((x2.n0_2) client);
    }
}
