// Stands for the Cast API's launch/join call base: its result is a Cast.ApplicationConnectionResult.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

public abstract class ApplicationConnectionCall extends com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> {
    ApplicationConnectionCall(com.google.android.gms.common.api.GoogleApiClient apiClient) {
    }

    public abstract void doExecute(x2.CastClientImpl client);

    @Override
    protected Cast.ApplicationConnectionResult createFailedResult(Status s) {
        return new Cast.ApplicationConnectionResult(s, null, null, null, false);
    }
}
