// Stands for Play services' pending result, here also the queued call that GoogleApiClient.h runs.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Completed once, by setResult(result) or setFailedResult(code). await(..) waits for the result and gives a failure result
 * (code 15) when the time runs out; setResultCallback(..) hands the result to a callback, at once if it is there.
 */
public abstract class PendingResult<R extends Result> {
    private final CountDownLatch done = new CountDownLatch(1);
    private R result;
    private ResultCallback<? super R> callback;

    /** Runs the call against the client of the API client. */
    public abstract void run(com.google.android.gms.common.api.Api.AnyClient client);

    /** A result carrying the failure status s. */
    protected abstract R createFailedResult(Status s);

    public final void setResult(R r) {
        ResultCallback<? super R> cb;
        synchronized (this) {
            if (result != null)
                return;
            result = r;
            cb = callback;
        }
        done.countDown();
        if (cb != null)
            cb.onResult(r);
    }

    public final void setFailedResult(int statusCode) {
        setResult(createFailedResult(new Status(statusCode, null, null)));
    }

    public final R await(long time, TimeUnit unit) {
        try {
            if (done.await(time, unit))
                return result;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return createFailedResult(new Status(15, "timed out", null));
    }

    public final void setResultCallback(ResultCallback<? super R> cb) {
        R r;
        synchronized (this) {
            r = result;
            if (r == null) {
                callback = cb;
                return;
            }
        }
        cb.onResult(r);
    }
}
