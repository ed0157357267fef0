// Stands for Play services' pending result (renamed a3.g_2), here also the queued call that a3.f_2.h runs.
package a3;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Completed once, by a(result) or y(code). c(..) waits for the result and gives a failure result
 * (code 15) when the time runs out; e(..) hands the result to a callback, at once if it is there.
 */
public abstract class g_2<R extends j_2> {
    private final CountDownLatch done = new CountDownLatch(1);
    private R result;
    private k_2<? super R> callback;

    /** Runs the call against the client of the API client. */
    public abstract void r(a3.a_2.b_2 client);

    /** A result carrying the failure status s. */
    protected abstract R f(Status s);

    public final void a(R r) {
        k_2<? super R> cb;
        synchronized (this) {
            if (result != null)
                return;
            result = r;
            cb = callback;
        }
        done.countDown();
        if (cb != null)
            cb.a(r);
    }

    public final void y(int statusCode) {
        a(f(new Status(statusCode, null, null)));
    }

    public final R c(long time, TimeUnit unit) {
        try {
            if (done.await(time, unit))
                return result;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return f(new Status(15, "timed out", null));
    }

    public final void e(k_2<? super R> cb) {
        R r;
        synchronized (this) {
            r = result;
            if (r == null) {
                callback = cb;
                return;
            }
        }
        cb.a(r);
    }
}
