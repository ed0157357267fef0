// Stands for Play services' ConnectionResult: the outcome of connecting, 0 for success.
package com.google.android.gms.common;

public final class ConnectionResult {
    final int a;

    public ConnectionResult(int code) {
        a = code;
    }

    public boolean j() {
        return a == 0;
    }
}
