// Stands for the Cast Companion Library's base cast consumer (renamed v3.b_2): told whether the manager's device connection came up.
package v3;

import com.google.android.gms.common.ConnectionResult;

public class b_2 {
    /** The device connection is up (the receiver app is not launched yet). */
    public void A() {
    }

    /** The connection attempt failed. */
    public void l(ConnectionResult result) {
    }
}
