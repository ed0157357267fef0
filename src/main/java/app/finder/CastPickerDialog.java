/*
 * Media route chooser dialog fragment that builds its chooser with the DeviceCastPicker style and,
 * each time the fragment starts, dims the window behind the dialog to half strength.
 */
package app.finder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;

import com.zenrotro.casttask.R;

public class CastPickerDialog extends MediaRouteChooserDialogFragment
{
    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dlg = getDialog();
        if (dlg != null) {
            Window window = dlg.getWindow();
            if (window != null) {
                window.setDimAmount(0.5f);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    @Override
    public MediaRouteChooserDialog onCreateChooserDialog(Context ctx, Bundle savedInstanceState) {
        // The superclass calls this to build its chooser, so the dialog gets the DeviceCastPicker
        // theme.
        return new MediaRouteChooserDialog(ctx, R.style.DeviceCastPicker);
    }
}
