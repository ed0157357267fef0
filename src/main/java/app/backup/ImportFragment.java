/*
 * Restores cast targets from a backup document and replaces every stored target, but only after
 * the whole file has been read and its checksum verified. newInstance stores the Uri, and onCreate
 * starts ImportTask once on the retained fragment. onStart and onStop show and drop a cancelable
 * wait dialog for each activity. Cancelling sets the task's flag, which is checked on every line
 * and once more before the database changes; the result is shown as a toast and the fragment
 * removes itself.
 */
package app.backup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.zenrotro.casttask.R;
import com.zenrotro.casttask.core.CastDatabase;
import com.zenrotro.casttask.core.CastTarget;
import com.zenrotro.casttask.core.CastTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import ui.WaitDialog;

public class ImportFragment extends Fragment implements DialogInterface.OnCancelListener {

    private static class ImportResult {

        String message;
        boolean success;
    }
    @SuppressLint("StaticFieldLeak")
    private class ImportTask extends AsyncTask<Void, Object, ImportResult> {

        private Context context;
        private Uri uri;

        public ImportTask(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        /**
         * Expects the layout ExportFragment writes: a '#' version line, target lines, then a '#'
         * checksum line. Any exception, including a bad number in either '#' line, ends in the
         * outer catch with its text as the message.
         */
        @Override
        protected ImportResult doInBackground(Void... v) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ImportResult res = new ImportResult();
            res.success = false;
            res.message = null;
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                if (inputStream == null) {
                    res.message = getString(R.string.impossible_to_read_file);
                    return res;
                }
                BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                String s = r.readLine();
                if (s == null || s.length() == 0) {
                    res.message = getString(R.string.malformed_file);
                    return res;
                }
                // The first character is dropped without being checked. For #28, substring(1)
                // gives "28", and version 28 is accepted; #29 goes past the limit and is rejected
                // as malformed.
                int version = Integer.parseInt(s.substring(1));
                if (version <= 28) {
                    Checksum checksum = new CRC32();
                    ArrayList<CastTarget> list = new ArrayList<>();
                    // reads targets until the checksum line; a file that ends before it is incomplete
                    for (;;) {
                        s = r.readLine();
                        if (s == null) {
                            res.message = getString(R.string.malformed_file);
                            return res;
                        }
                        if (isCancelled()) {
                            res.message = getString(R.string.aborted);
                            return res;
                        }
                        // The first line starting with '#' is taken as the trailer; on a match the
                        // loop ends and any later lines are ignored.
                        if (s.startsWith("#")) {
                            long l = Long.parseLong(s.substring(1));
                            if (l == checksum.getValue()) {
                                break;
                            }
                            else {
                                res.message = getString(R.string.malformed_file);
                                return res;
                            }
                        }
                        else {
                            // Hashes each line's UTF-8 bytes without line breaks, as the export
                            // did, so an unchanged file reproduces the trailer value.
                            byte[] b = s.getBytes("UTF-8");
                            checksum.update(b, 0, b.length);
                            CastTarget c = new CastTarget();
                            c.parse(s, version);
                            list.add(c);
                        }
                    }
                    // Reached only after the trailer has been read and verified.
                    CastDatabase db = CastTask.get(context).getDatabase();
                    SQLiteDatabase sqlitedb;
                    try {
                        sqlitedb = db.getReadableDatabase();
                    } catch (Exception e) {
                        res.message = e.getMessage();
                        return res;
                    }
                    // This is the last cancel check; after it the old targets are deleted and the
                    // new ones inserted to the end, whatever the flag says.
                    if (isCancelled()) {
                        db.close();
                        res.message = getString(R.string.aborted);
                        return res;
                    }
                    try {
                        // Every existing target is deleted before the parsed ones are inserted, so
                        // the import replaces instead of merging; a file with no target lines
                        // leaves the table empty.
                        List<CastTarget> oldqueue = db.getAllTargets(sqlitedb);
                        db.deleteTargets(sqlitedb, oldqueue);
                        for (CastTarget c : list) {
                            db.insertTarget(sqlitedb, c);
                        }
                    }
                    finally {
                        // Closes the database whether the replacement completes or throws; a throw
                        // reaches the outer catch and is reported as a failure.
                        db.close();
                    }
                    res.success = true;
                    return res;
                }
                else {
                    res.message = getString(R.string.malformed_file);
                    return res;
                }

            } catch (Exception e) {
                res.message = e.getMessage();
                return res;
            }
            finally {
                // Closes the stream on every path, including the early returns, and ignores any
                // close error.
                if (inputStream != null) {
                    try { inputStream.close(); } catch (IOException ignored) {}
                }
            }

        }

        @Override
        protected void onCancelled(ImportResult res) {
            if (!res.success) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), context.getString(R.string.import_failed, res.message), Toast.LENGTH_LONG).show();
                }
            }
            ImportFragment.this.dismissDialog();
        }

        @Override
        protected void onPostExecute(ImportResult res) {
            if (!res.success) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), context.getString(R.string.import_failed, res.message), Toast.LENGTH_LONG).show();
                }
            }
            else {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), context.getString(R.string.import_executed), Toast.LENGTH_LONG).show();
                }
            }
            ImportFragment.this.dismissDialog();
        }
    }
    public static final String TAG = "b";
    private AlertDialog dialog;
    private ImportTask task;

    private AlertDialog createDialog(Context ctx) {
        WaitDialog pd = new WaitDialog(ctx);
        pd.setTitle(R.string.import_data);
        pd.setMessage(getString(R.string.wait_msg));
        pd.setIndeterminate(true);
        pd.setCancelable(true);
        pd.setOnCancelListener(this);
        return pd;
    }

    public static ImportFragment newInstance(Uri uri) {
        ImportFragment ef = new ImportFragment();
        Bundle b = new Bundle();
        b.putParcelable("uri", uri);
        ef.setArguments(b);
        return ef;
    }

    /**
     * Removing the fragment once the task has ended keeps a later onStart from rebuilding the
     * dialog.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance and its one task across configuration changes, so the import is not
        // started a second time.
        setRetainInstance(true);
        Bundle args = getArguments();
        task = new ImportTask(getActivity().getApplicationContext(), args.getParcelable("uri"));
        task.execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog = createDialog(getActivity());
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void onCancel(DialogInterface di) {
        // Does not interrupt the thread; the task sees the flag at its next isCancelled check.
        task.cancel(false);
    }
}
