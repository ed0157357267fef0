// Stands for Play services' availability helper (renamed com.google.android.gms.common.a_2); here Play services is always there.
package com.google.android.gms.common;

import android.content.Context;
import android.util.Log;

public class a_2 {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static a_2 n() {
        return INSTANCE;
    }

    /** Reports a failed connection in the log. */
    public void q(Context context, ConnectionResult result) {
        Log.w("CastTask", "Cast connection failed with code " + result.a);
    }
}
