// Stands for Play services' Status: the outcome of an API call, code 0 for success.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status implements a3.j_2 {
    private final int a;

    /** The message and resolution are not kept: nothing reads them. */
    public Status(int code, String message, PendingIntent resolution) {
        a = code;
    }

    public boolean j() {
        return a == 0;
    }

    public int g() {
        return a;
    }

    @Override
    public Status c() {
        return this;
    }
}
