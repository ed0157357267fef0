package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Queued join that passes applicationId and sessionId to joinApplication.
 */
final class h1_2 extends ApplicationConnectionCall {
    final String r;
    final String s;

    h1_2(j1_2 castApi, GoogleApiClient apiClient, String applicationId, String sessionId, zzbu extras) {
        this.r = applicationId;
        this.s = sessionId;
        super(apiClient);
    }

    @Override
    public final void doExecute(x2.CastClientImpl client) {
        // The third argument to joinApplication is always null. Only IllegalStateException becomes status 2001.
        try {
            client.joinApplication(this.r, this.s, null, this);
        } catch (IllegalStateException e) {
            setFailedResult(2001);
        }
    }

    @Override
    public final void run(com.google.android.gms.common.api.Api.AnyClient client) {
        doExecute((x2.CastClientImpl) client);
    }
}
