// Stands for Play services' API descriptor (renamed a3.a_2): the builder of an API's client and the key it is kept under.
package a3;

import android.content.Context;
import android.os.Looper;

public final class a_2<O> {
    final a_3 b;
    final c_2<?> c;

    public a_2(a_3 builder, c_2<?> key) {
        b = builder;
        c = key;
    }

    /** Builds the client of an API; a3.f_2 calls it once per added API. */
    public abstract static class a_3 {
        public abstract f_2 c(Context context, Looper looper, c3.b_2 settings, Object options, a3.f_2.b_2 callbacks, a3.f_2.c_2 failListener);
    }

    /** Any client, as a queued call sees it. */
    public interface b_2 {
    }

    /** A client a3.f_2 connects: a() connects and answers 0 or an error code, b() disconnects, c() runs once all are connected. */
    public interface f_2 extends b_2 {
        int a();

        void b();

        void c();
    }

    /** The key of a client. */
    public static final class c_2<C extends f_2> {
    }
}
