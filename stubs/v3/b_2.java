// Stands for the Cast Companion Library's base cast consumer (renamed v3.b_2): told whether the manager's device connection came up, and of the receiver application and its player.
package v3;

import com.google.android.gms.common.ConnectionResult;

public class b_2 {
    /** The device connection is up (the receiver app is not launched yet). */
    public void A() {
    }

    /** The connection attempt failed. */
    public void l(ConnectionResult result) {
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
