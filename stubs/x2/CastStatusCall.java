// Stands for the Cast API's call base whose result is a Status.
package x2;

import com.google.android.gms.common.api.Status;

public abstract class CastStatusCall extends com.google.android.gms.common.api.PendingResult<Status> {
    public CastStatusCall(com.google.android.gms.common.api.GoogleApiClient apiClient) {
    }

    public abstract void doExecute(CastClientImpl client);

    @Override
    protected Status createFailedResult(Status s) {
        return s;
    }
}
