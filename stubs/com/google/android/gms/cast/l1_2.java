// Stands for the Cast API's launch/join call base (renamed l1_2): its result is a Cast.ApplicationConnectionResult.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

public abstract class l1_2 extends com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> {
    l1_2(com.google.android.gms.common.api.GoogleApiClient apiClient) {
    }

    public abstract void z(x2.n0_2 client);

    @Override
    protected Cast.ApplicationConnectionResult f(Status s) {
        return new Cast.ApplicationConnectionResult(s, null, null, null, false);
    }
}
