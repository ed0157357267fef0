// Stands for Play services' GoogleApiAvailability: the availability helper; Play services is always there.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public final class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /** There is no error to resolve here, so no dialog is shown. */
    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener listener) {
        return false;
    }

    /** Reports a failed connection in the log. */
    public void showErrorNotification(Context context, ConnectionResult result) {
        Log.w("CastTask", "Cast connection failed with code " + result.errorCode);
    }
}
