/*
 * run casts the given client to x2.CastClientImpl and calls doExecute, which launches with the
 * stored applicationId and options and passes itself as the last argument.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Queued launch that passes applicationId and options to launchApplication.
 */
final class g1_2 extends ApplicationConnectionCall {
    final String r;
    final LaunchOptions s;

    g1_2(j1_2 castApi, GoogleApiClient apiClient, String applicationId, LaunchOptions options) {
        this.r = applicationId;
        this.s = options;
        super(apiClient);
    }

    @Override
    public final void doExecute(x2.CastClientImpl client) {
        try {
            client.launchApplication(this.r, this.s, this);
        } catch (IllegalStateException e) {
            setFailedResult(2001);
        }
    }

    @Override
    public final void run(com.google.android.gms.common.api.Api.AnyClient client) {
        doExecute((x2.CastClientImpl) client);
    }
}
