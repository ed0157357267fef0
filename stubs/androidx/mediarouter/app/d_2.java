// Stands for the androidx MediaRouteChooserDialogFragment (renamed d_2): shows the chooser dialog c_2 for a route selector.
package androidx.mediarouter.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import androidx.mediarouter.media.i0_2;

import java.util.ArrayList;

public class d_2 extends DialogFragment {
    /** Kept in the arguments, so a recreated fragment has it too. */
    public void setRouteSelector(i0_2 selector) {
        Bundle args = new Bundle();
        args.putStringArrayList("selector", new ArrayList<>(selector.getControlCategories()));
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        i0_2.a_2 selector = new i0_2.a_2();
        for (String category : getArguments().getStringArrayList("selector"))
            selector.b(category);
        c_2 dialog = k2(getActivity(), savedInstanceState);
        dialog.setRouteSelector(selector.d());
        return dialog;
    }

    /** Makes the chooser dialog. */
    public c_2 k2(Context context, Bundle savedInstanceState) {
        return new c_2(context, 0);
    }

    /** The fragment's dialog, or null. */
    public Dialog X1() {
        return getDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        W0();
    }

    /** Runs once the dialog is showing. */
    public void W0() {
    }
}
