// Stands for the Cast SDK's CastDevice: a Cast receiver device, carried in its media route's extras.
package com.google.android.gms.cast;

import android.os.Bundle;

public final class CastDevice {
    /** The extras key of a media route that holds the device id. */
    public static final String EXTRA_ID = "com.google.android.gms.cast.DEVICE_ID";
    /** The extras key of a media route that holds the device's friendly name. */
    public static final String EXTRA_NAME = "com.google.android.gms.cast.DEVICE_NAME";

    private final String id, name;

    public CastDevice(String id) {
        this(id, null);
    }

    public CastDevice(String id, String friendlyName) {
        this.id = id;
        this.name = friendlyName;
    }

    /** The device of a route's extras; null for other routes. */
    public static CastDevice getFromBundle(Bundle extras) {
        String id = extras == null ? null : extras.getString(EXTRA_ID);
        return id == null ? null : new CastDevice(id, extras.getString(EXTRA_NAME));
    }

    public String getFriendlyName() {
        return name;
    }

    public String getDeviceId() {
        return id;
    }
}
