/*
 * run casts the given client to x2.CastClientImpl and hands it to doExecute, which sends the
 * stored pair with this call as the last argument.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Queued call that passes a namespace and a message to sendMessage.
 */
final class f1_2 extends x2.CastStatusCall {
    final String r;
    final String s;

    f1_2(j1_2 castApi, GoogleApiClient apiClient, String namespace, String message) {
        this.r = namespace;
        this.s = message;
        super(apiClient);
    }

    @Override
    public final void doExecute(x2.CastClientImpl client) {
        try {
            client.sendMessage(this.r, this.s, this);
        } catch (IllegalArgumentException | IllegalStateException e) {
            setFailedResult(2001);
        }
    }

    @Override
    public final void run(com.google.android.gms.common.api.Api.AnyClient client) {
        doExecute((x2.CastClientImpl) client);
    }
}
