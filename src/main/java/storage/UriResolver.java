package storage;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.zenrotro.flipper.Root;

import androidx.documentfile.provider.DocumentFile;

/**
 * Turns a path or URI typed in Tasker into the document that a saved tree grant reaches.
 */
public class UriResolver {
    /** null when root is null or uri is not under it. */
    public static DocumentFile resolve(Context context, Uri uri, Root root) {
        Uri document = toDocumentUri(uri, root);
        return document == null ? null : DocumentFile.fromSingleUri(context, document);
    }

    /** The tree-based document URI of uri under root, or null. */
    public static Uri toDocumentUri(Uri uri, Root root) {
        String id = root == null ? null : root.getDocumentId(uri);
        return id == null ? null : DocumentsContract.buildDocumentUriUsingTree(root.getTreeUri(), id);
    }
}
