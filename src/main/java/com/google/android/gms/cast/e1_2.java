package com.google.android.gms.cast;

import a3.f_2;

import android.content.Context;
import android.os.Looper;

/**
 * Builds the API client from settings and the caller's options.
 */
final class e1_2 extends a3.a_2.a_3 {
    @Override
    public final a3.a_2.f_2 c(Context context, Looper looper, c3.b_2 settings, Object obj, f_2.b_2 callbacks, f_2.c_2 listener) {
        // The cast comes before the check, so an options object of the wrong type fails here with
        // ClassCastException.
        a_2.c_2 options = (a_2.c_2) obj;
        c3.f_2.j(options, "Setting the API options is required.");
        return new x2.n0_2(context, looper, settings, options.b, options.e, options.c, options.d, callbacks, listener);
    }
}
