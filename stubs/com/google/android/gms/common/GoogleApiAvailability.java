// Stands for Play services' GoogleApiAvailability: the availability helper under its readable name; Play services is always there.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class GoogleApiAvailability extends a_2 {
    public static GoogleApiAvailability getInstance() {
        return (GoogleApiAvailability) n();
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /** There is no error to resolve here, so no dialog is shown. */
    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener listener) {
        return false;
    }
}
