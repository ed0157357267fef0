// Stands for the Cast SDK's CastDevice: a Cast receiver device, carried in its media route's extras.
package com.google.android.gms.cast;

import android.os.Bundle;

public final class CastDevice {
    /** The extras key of a media route that holds the device id. */
    public static final String EXTRA_ID = "com.google.android.gms.cast.DEVICE_ID";

    private final String id;

    public CastDevice(String id) {
        this.id = id;
    }

    /** The device of a route's extras; null for other routes. */
    public static CastDevice i(Bundle extras) {
        String id = extras == null ? null : extras.getString(EXTRA_ID);
        return id == null ? null : new CastDevice(id);
    }

    public String f() {
        return id;
    }
}
