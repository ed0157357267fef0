// Stands for Play services' Status: the outcome of an API call, code 0 for success.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status implements com.google.android.gms.common.api.Result {
    private final int statusCode;

    /** The message and resolution are not kept: nothing reads them. */
    public Status(int code, String message, PendingIntent resolution) {
        statusCode = code;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
