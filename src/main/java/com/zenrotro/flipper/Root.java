package com.zenrotro.flipper;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.IOException;

/**
 * One saved Storage Access Framework tree grant.
 */
public class Root {
    private final Uri tree;

    Root(Uri tree) {
        this.tree = tree;
    }

    public Uri getTreeUri() {
        return tree;
    }

    /** True while the persisted read permission on the tree is still held. */
    public boolean isGranted(Context context) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions())
            if (permission.getUri().equals(tree) && permission.isReadPermission())
                return true;
        return false;
    }

    /**
     * The document id of uri within this tree, or null when uri is not under it. uri is a document
     * URI of the tree's provider, or a file path or file:// URI on the tree's volume ("primary" is
     * the primary storage, any other volume id is mounted at /storage/id).
     */
    public String getDocumentId(Uri uri) {
        String treeId = DocumentsContract.getTreeDocumentId(tree);
        String scheme = uri.getScheme();
        String id;
        if ("content".equals(scheme)) {
            if (!tree.getAuthority().equals(uri.getAuthority()))
                return null;
            try {
                id = DocumentsContract.getDocumentId(uri);
            } catch (IllegalArgumentException e) {
                return null;
            }
        } else if (scheme == null || scheme.equals("file")) {
            int colon = treeId.indexOf(':');
            if (colon < 0 || uri.getPath() == null)
                return null;
            String volume = treeId.substring(0, colon);
            String base = canonical(volume.equals("primary") ? Environment.getExternalStorageDirectory() : new File("/storage", volume));
            String path = canonical(new File(uri.getPath()));
            if (!path.startsWith(base + "/"))
                return null;
            id = volume + ":" + path.substring(base.length() + 1);
        } else
            return null;
        return id.equals(treeId) || id.startsWith(treeId.endsWith(":") ? treeId : treeId + "/") ? id : null;
    }

    // Resolves links such as /sdcard.
    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }
}
