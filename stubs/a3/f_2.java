// Stands for Play services' API client (renamed a3.f_2): connects the clients of its APIs and runs queued calls on them.
package a3;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Building makes the clients but does not connect. d(..) connects on the calling thread; the Cast
 * client answers at once, so the timeout is never reached. A call queued while not connected fails
 * with code 7.
 */
public class f_2 {
    private final Map<Object, a3.a_2.f_2> clients = new LinkedHashMap<>();
    private volatile boolean connected;

    public static final class a_2 {
        private final Context context;
        private final f_2 client = new f_2();

        public a_2(Context context) {
            this.context = context;
        }

        public <O> a_2 a(a3.a_2<O> api, O options) {
            client.clients.put(api.c, api.b.c(context, Looper.getMainLooper(), new c3.b_2(), options, null, null));
            return this;
        }

        public f_2 d() {
            return client;
        }
    }

    /** Connection callbacks. */
    public interface b_2 {
    }

    /** Connection-failed listener. */
    public interface c_2 {
    }

    public <R extends j_2, T extends g_2<R>> T h(T call) {
        if (connected)
            call.r(clients.values().iterator().next());
        else
            call.y(7);
        return call;
    }

    @SuppressWarnings("unchecked")
    public <C extends a3.a_2.f_2> C i(a3.a_2.c_2<C> key) {
        return (C) clients.get(key);
    }

    public boolean k() {
        return connected;
    }

    public ConnectionResult d(long time, TimeUnit unit) {
        int code = 0;
        for (a3.a_2.f_2 c : clients.values())
            if (code == 0)
                code = c.a();
        if (code != 0) {
            f();
            return new ConnectionResult(code);
        }
        connected = true;
        for (a3.a_2.f_2 c : clients.values())
            c.c();
        return new ConnectionResult(0);
    }

    public void f() {
        connected = false;
        for (a3.a_2.f_2 c : clients.values())
            c.b();
    }
}
