// Stands for the Cast Companion Library's base cast consumer: told whether the manager's device connection came up, and of the receiver application and its player.
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

import com.google.android.gms.common.ConnectionResult;

public class BaseCastConsumerImpl {
    /** The device connection is up (the receiver app is not launched yet). */
    public void onConnected() {
    }

    /** The connection attempt failed. */
    public void onConnectionFailed(ConnectionResult result) {
    }

    /** The receiver application was launched or joined. */
    public void onApplicationConnected() {
    }

    /** The receiver application's session ended. */
    public void onApplicationDisconnected() {
    }

    /** A media manager's player has a new status. */
    public void onStatusUpdated() {
    }

    /** A media manager's stream volume or mute changed. */
    public void onVolumeChanged() {
    }
}
