// Stands for Play services' ConnectionResult: the outcome of connecting, 0 for success.
package com.google.android.gms.common;

public final class ConnectionResult {
    final int errorCode;

    public ConnectionResult(int code) {
        errorCode = code;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
