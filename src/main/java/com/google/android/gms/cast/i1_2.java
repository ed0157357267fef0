/*
 * run casts the client to x2.CastClientImpl and calls doExecute. doExecute first rejects a missing
 * session id and otherwise asks the client to stop that session.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

/**
 * Queued call that passes a session id to stopApplication.
 */
final class i1_2 extends x2.CastStatusCall {
    final String r;

    i1_2(j1_2 castApi, GoogleApiClient apiClient, String sessionId) {
        this.r = sessionId;
        super(apiClient);
    }

    @Override
    public final void doExecute(x2.CastClientImpl client) {
        // TextUtils.isEmpty is true for both null and "", so either one gives a Status 2001 result
        // without contacting the client.
        if (TextUtils.isEmpty(this.r)) {
            setResult(new Status(2001, "IllegalArgument: sessionId cannot be null or empty", null));
            return;
        }
        try {
            client.stopApplication(this.r, this);
        } catch (IllegalStateException e) {
            setFailedResult(2001);
        }
    }

    @Override
    public final void run(com.google.android.gms.common.api.Api.AnyClient client) {
        doExecute((x2.CastClientImpl) client);
    }
}
