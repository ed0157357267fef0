package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

/**
 * Queued call that passes a session id to J0.
 */
final class i1_2 extends x2.c_2 {
    final String r;

    i1_2(j1_2 castApi, GoogleApiClient apiClient, String sessionId) {
        this.r = sessionId;
        super(apiClient);
    }

    @Override
    public final void z(x2.n0_2 client) {
        // TextUtils.isEmpty treats both null and "" as empty. Such ids are rejected with status
        // 2001 before the client is called.
        if (TextUtils.isEmpty(this.r)) {
            a(new Status(2001, "IllegalArgument: sessionId cannot be null or empty", null));
            return;
        }
        try {
            client.J0(this.r, this);
        } catch (IllegalStateException e) {
            y(2001);
        }
    }

    @Override
    public final void r(com.google.android.gms.common.api.a_2.b_2 client) {
        z((x2.n0_2) client);
    }
}
