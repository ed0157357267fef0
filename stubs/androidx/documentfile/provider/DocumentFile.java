// Stands for androidx.documentfile's DocumentFile (single-document form).
package androidx.documentfile.provider;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class DocumentFile {
    private final Context context;
    private final Uri uri;
    private final File file;

    private DocumentFile(Context context, Uri uri, File file) {
        this.context = context;
        this.uri = uri;
        this.file = file;
    }

    /** One document: a content URI, a file:// URI or a path; null for other schemes. */
    public static DocumentFile fromSingleUri(Context context, Uri uri) {
        // androidx wraps any URI here on API 19 and later; this stub reads file URIs and paths as
        // a File and gives null for other schemes.
        String scheme = uri.getScheme();
        if ("content".equals(scheme))
            return new DocumentFile(context, uri, null);
        if ((scheme == null || scheme.equals("file")) && uri.getPath() != null)
            return new DocumentFile(context, uri, new File(uri.getPath()));
        return null;
    }

    /** exists */
    public boolean exists() {
        if (file != null)
            return file.exists();
        try (Cursor cursor = query()) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    /** MIME type, or null */
    public String getType() {
        if (file == null)
            return context.getContentResolver().getType(uri);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** display name, or null */
    public String getName() {
        if (file != null)
            return file.getName();
        try (Cursor cursor = query()) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** canRead */
    public boolean canRead() {
        if (file != null)
            return file.canRead();
        // androidx checks read permission and a type; this stub tries to open the URI.
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd != null;
        } catch (Exception e) {
            return false;
        }
    }

    private Cursor query() {
        try {
            return context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        } catch (Exception e) {
            return null;
        }
    }
}
