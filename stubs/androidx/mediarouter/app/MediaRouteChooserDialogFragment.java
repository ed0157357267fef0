// Stands for the androidx MediaRouteChooserDialogFragment: shows the MediaRouteChooserDialog for a route selector.
package androidx.mediarouter.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteSelector;

import java.util.ArrayList;

public class MediaRouteChooserDialogFragment extends DialogFragment {
    /** Kept in the arguments, so a recreated fragment has it too. */
    public void setRouteSelector(MediaRouteSelector selector) {
        Bundle args = new Bundle();
        args.putStringArrayList("selector", new ArrayList<>(selector.getControlCategories()));
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MediaRouteSelector.Builder selector = new MediaRouteSelector.Builder();
        for (String category : getArguments().getStringArrayList("selector"))
            selector.addControlCategory(category);
        MediaRouteChooserDialog dialog = onCreateChooserDialog(getActivity(), savedInstanceState);
        dialog.setRouteSelector(selector.build());
        return dialog;
    }

    /** Makes the chooser dialog. */
    public MediaRouteChooserDialog onCreateChooserDialog(Context context, Bundle savedInstanceState) {
        return new MediaRouteChooserDialog(context, 0);
    }
}
