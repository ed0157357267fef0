// Stands for the Cast API's call base whose result is a Status (renamed x2.c_2).
package x2;

import com.google.android.gms.common.api.Status;

public abstract class c_2 extends com.google.android.gms.common.api.PendingResult<Status> {
    public c_2(com.google.android.gms.common.api.GoogleApiClient apiClient) {
    }

    public abstract void z(n0_2 client);

    @Override
    protected Status f(Status s) {
        return s;
    }
}
