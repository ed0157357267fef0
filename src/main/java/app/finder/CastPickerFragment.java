/*
 * Retained fragment that reads all cast targets from the database in a background task into an
 * adapter and lists them in an AlertDialog. The hosting activity must implement
 * DeviceSelectedListener. Picking a row reports that target's id, and Cancel reports null. After
 * either, the fragment dismisses the dialog and removes itself. The adapter lives as long as the
 * fragment, while the dialog is rebuilt on each start and dropped on each stop, so a configuration
 * change shows the same list without reloading it.
 */
package app.finder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;

import com.zenrotro.casttask.R;
import com.zenrotro.casttask.core.CastDatabase;
import com.zenrotro.casttask.core.CastTarget;
import com.zenrotro.casttask.core.CastTask;

import java.util.List;

public class CastPickerFragment extends Fragment implements DialogInterface.OnClickListener
{
    /**
     * If the activity does not implement this, both click handlers return early and the dialog
     * stays open.
     */
    public interface DeviceSelectedListener {
        void onDeviceSelected(String deviceId);
    }

    public static final String TAG = "j";
    /**
     * Shared by every dialog built in onStart and filled once, when LoadTargetsTask finishes.
     */
    private ArrayAdapter<CastTarget> adapter;
    private ContextThemeWrapper themeContext;
    private AlertDialog dialog;

    private AlertDialog createDialog(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.select_device);
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DeviceSelectedListener listener;
                try {
                    listener = (DeviceSelectedListener) getActivity();
                } catch (ClassCastException e) {
                    return;
                }

                // A null device id tells the listener that no device was chosen.
                listener.onDeviceSelected(null);
                dialogInterface.dismiss();
                getFragmentManager().beginTransaction().remove(CastPickerFragment.this).commit();
            }
        });
        // With back-key cancelling off, the dialog closes only through a row tap or Cancel, so the
        // listener is always told the outcome when the host implements it.
        builder.setCancelable(false);
        builder.setAdapter(adapter, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DeviceSelectedListener listener;
        try {
            listener = (DeviceSelectedListener) getActivity();
        } catch (ClassCastException e) {
            return;
        }

        // The position i indexes the shared adapter, and a missing item is reported the same way
        // as Cancel.
        CastTarget ci = adapter.getItem(i);
        if (ci != null) listener.onDeviceSelected(ci.getId());
        else listener.onDeviceSelected(null);

        dialogInterface.dismiss();
        // Removing the retained fragment stops onStart from showing the dialog again on the next
        // start.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining keeps the adapter and any running load across activity recreation.
        setRetainInstance(true);
        // The adapter outlives the activity, so it is themed on the application context.
        themeContext = new ContextThemeWrapper(getActivity().getApplicationContext(), R.style.MyCustomDialog);
        adapter = new ArrayAdapter<CastTarget>(themeContext, R.layout.simple_list_item);

        (new LoadTargetsTask(getActivity().getApplicationContext())).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh dialog is built on every start, on the current activity, because onStop dismisses
        // and drops the previous one.
        dialog = createDialog(new ContextThemeWrapper(getActivity(), R.style.MyCustomDialog));
        dialog.show();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Dismissing here avoids leaking a window tied to an activity that may be destroyed.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadTargetsTask extends AsyncTask<Void, Object, List<CastTarget>>
    {
        private Context context;

        public LoadTargetsTask(Context context) { this.context = context; }

        @Override
        protected List<CastTarget> doInBackground(Void... params)
        {
            // Returns null if the readable database cannot be opened. A failing query also leaves
            // the result null, and the database is closed either way once opened.
            CastDatabase db = CastTask.get(context).getDatabase();
            SQLiteDatabase sdb = null;
            try {
                sdb = db.getReadableDatabase();
            } catch (Exception e) {
                return null;
            }

            List<CastTarget> infos = null;
            try {
                infos = db.getAllTargets(sdb);
            } catch (Exception e) {
            } finally {
                db.close();
            }

            return infos;
        }

        @Override
        protected void onPostExecute(List<CastTarget> result)
        {
            // Runs on the main thread. Adding to the adapter updates an open dialog's list, while
            // a null result leaves the list empty.
            if (result != null) {
                adapter.addAll(result);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
