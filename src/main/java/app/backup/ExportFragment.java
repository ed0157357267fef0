/*
 * Writes every stored cast target to a user-chosen document as a versioned, checksummed text
 * backup, on a background thread behind a cancelable wait dialog. newInstance stores the document
 * Uri, and onCreate starts ExportTask once. Because the fragment is retained, the task survives
 * activity recreation, while onStart and onStop rebuild and drop the dialog for each activity.
 * Cancelling the dialog flags the task, which stops between targets and then tries to delete the
 * partial document; every ending shows a toast and removes the fragment.
 */
package app.backup;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.widget.Toast;

import com.zenrotro.casttask.R;
import com.zenrotro.casttask.core.CastDatabase;
import com.zenrotro.casttask.core.CastTarget;
import com.zenrotro.casttask.core.CastTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

import ui.WaitDialog;

public class ExportFragment extends Fragment implements DialogInterface.OnCancelListener {

    /**
     * Carries the outcome from the background thread to the UI callbacks; success starts false,
     * and message stays null when a step fails without exception text.
     */
    private static class ExportResult {

        String message;
        boolean success;
    }
    private class ExportTask extends AsyncTask<Void, Object, ExportResult> {

        private Context context;
        private Uri uri;

        public ExportTask(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        /**
         * Reads the document's flags through the provider and deletes it only when
         * FLAG_SUPPORTS_DELETE is set, so other providers keep the partial file. Errors are
         * swallowed and the cursor is closed on every path. Only onCancelled calls this.
         */
        @TargetApi(Build.VERSION_CODES.KITKAT)
        private void deleteIncompleteFile() {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor c = contentResolver.query(uri, null, null, null, null);
            if (c == null) {
                return;
            }
            try {
                if (c.moveToFirst()) {
                    int flg = c.getInt(c.getColumnIndex(DocumentsContract.Document.COLUMN_FLAGS));
                    if ((flg & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0) {
                        DocumentsContract.deleteDocument(context.getContentResolver(), uri);
                    }
                }
            } catch (Exception e) {
                // nothing to do, the partial file was not removed
            }
            finally {
                c.close();
            }

        }

        /**
         * Reads all targets first and closes the database before any file I/O. It then writes a
         * header line, one serialized target per line, and a trailer of '#' plus the CRC32 of the
         * targets. An empty target list fails with no message and nothing written.
         */
        @Override
        protected ExportResult doInBackground(Void... params) {
            CastTask ct = CastTask.get(context);
            CastDatabase db = ct.getDatabase();
            ExportResult res = new ExportResult();
            res.success = false;
            SQLiteDatabase sqlitedb;
            try {
                sqlitedb = db.getReadableDatabase();
            } catch (Exception e) {
                return res;
            }
            // The finally below is not reached on this path, so the database is closed here before
            // returning.
            if (isCancelled()) {
                db.close();
                return res;
            }
            List<CastTarget> queue;
            try {
                queue = db.getAllTargets(sqlitedb);
            }
            finally {
                db.close();
            }
            if (queue.size() == 0) {
                return res;
            }
            ParcelFileDescriptor descriptor = null;
            PrintWriter writer = null;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                descriptor = contentResolver.openFileDescriptor(uri, "w");
                if (descriptor == null) {
                    return res;
                }
                writer = new PrintWriter(new FileOutputStream(descriptor.getFileDescriptor()));
                CRC32 crc32 = new CRC32();
                // file format version header
                writer.println("#28");
                for (CastTarget c : queue) {
                    // cancel(false) does not interrupt this thread, so the flag is polled once per
                    // target; returning here still runs the finally that closes writer and
                    // descriptor.
                    if (isCancelled()) {
                        return res;
                    }
                    String s = c.serialize();
                    byte[] b = s.getBytes("UTF-8");
                    // Only target lines are hashed, not the header or line breaks; ImportFragment
                    // hashes the same bytes, so both sides must stay in step.
                    crc32.update(b, 0, b.length);
                    writer.println(s);
                }
                // getValue is unsigned, so for a checksum of 305419896 the last line is #305419896
                // and never carries a minus sign.
                writer.println("#" + crc32.getValue());
                // PrintWriter keeps write errors, such as a full disk, to itself until asked.
                if (writer.checkError()) {
                    res.message = context.getString(R.string.impossible_to_write_file);
                    return res;
                }
            }
            catch (Exception e) {
                res.message = e.getMessage();
                return res;
            }
            finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                }
                catch (Exception e) {

                }
                try {
                    if (descriptor != null) {
                        descriptor.close();
                    }
                }
                catch (IOException e) {
                    // The file may not be complete, so the export is not reported as done.
                    res.message = e.getMessage();
                    // A return inside finally replaces whatever the try block returned, so a
                    // failed close turns even a finished export into a failure with this message.
                    return res;
                }
            }
            res.success = true;
            return res;

        }

        /**
         * Runs instead of onPostExecute once cancel was requested, even if doInBackground had
         * already finished; a successful result then gets no toast and no deletion.
         */
        @Override
        protected void onCancelled(ExportResult res) {
            if (!res.success) {
                deleteIncompleteFile();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), context.getString(R.string.export_failed, res.message), Toast.LENGTH_LONG).show();
                }
            }
            ExportFragment.this.dismissDialog();
        }

        @Override
        protected void onPostExecute(ExportResult res) {
            if (!res.success) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), context.getString(R.string.export_failed, res.message), Toast.LENGTH_LONG).show();
                }
            }
            else {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), context.getString(R.string.export_executed), Toast.LENGTH_LONG).show();
                }
            }
            ExportFragment.this.dismissDialog();
        }
    }
    public static final String TAG = "a";
    private AlertDialog dialog;
    private ExportTask task;

    private AlertDialog createDialog(Context ctx) {
        WaitDialog pd = new WaitDialog(ctx);
        pd.setTitle(R.string.export_data);
        pd.setMessage(getString(R.string.wait_msg));
        pd.setIndeterminate(true);
        pd.setCancelable(true);
        pd.setOnCancelListener(this);
        return pd;
    }

    /**
     * Joins the lower-cased app name, an underscore and the current time to the minute; the quoted
     * .bck is copied literally, giving twelve digits then .bck.
     */
    public static String backupFileName(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm'.bck'", Locale.getDefault());
        return context.getString(R.string.app_name).toLowerCase() + "_" + sdf.format(new Date());
    }

    public static ExportFragment newInstance(Uri uri) {
        ExportFragment ef = new ExportFragment();
        Bundle b = new Bundle();
        b.putParcelable("uri", uri);
        ef.setArguments(b);
        return ef;
    }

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
        // Keeps this instance, and so its one task, across configuration changes; onCreate does
        // not run again for it, so the export starts only once.
        setRetainInstance(true);
        Bundle args = getArguments();
        task = new ExportTask(getActivity().getApplicationContext(), args.getParcelable("uri"));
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
        // Only sets the flag; doInBackground stops at its next isCancelled check.
        task.cancel(false);
    }
}
