package app.finder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.mediarouter.app.c_2;
import androidx.mediarouter.app.d_2;

import com.zenrotro.casttask.R;

public class CastPickerDialog extends d_2
{
    @Override
    public void W0()
    {
        super.W0();
        Dialog dlg = X1();
        if (dlg != null) {
            Window window = dlg.getWindow();
            if (window != null) {
                // The dim amount takes effect only together with FLAG_DIM_BEHIND, set on the next
                // line.
                window.setDimAmount(0.5f);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    @Override
    public c_2 k2(Context ctx, Bundle savedInstanceState) {
        // Builds the picker dialog with the DeviceCastPicker theme.
        return new c_2(ctx, R.style.DeviceCastPicker);
    }
}
