package com.zenrotro.flipper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

/**
 * Keeps Storage Access Framework tree grants by name ("defroot" the primary storage, "defsdcard"
 * the SD card) in SharedPreferences.
 */
public class RootManager {
    private final SharedPreferences preferences;

    public RootManager(Context context) {
        preferences = context.getSharedPreferences("roots", Context.MODE_PRIVATE);
    }

    /** null when nothing is saved under name. */
    public Root getRoot(String name) {
        String tree = preferences.getString(name, null);
        return tree == null ? null : new Root(Uri.parse(tree));
    }

    /** The saved root whose tree or volume holds uri, or null. */
    public Root findRoot(Context context, Uri uri) {
        for (Object tree : preferences.getAll().values()) {
            Root root = new Root(Uri.parse((String) tree));
            if (root.getDocumentId(uri) != null)
                return root;
        }
        return null;
    }

    /** Never null. */
    public Intent getPrimaryAccessIntent(Context context) {
        return accessIntent(context, true);
    }

    /** null when there is no removable volume (or below API 29). */
    public Intent getSdcardAccessIntent(Context context) {
        return accessIntent(context, false);
    }

    /** Takes the persistable read permission on the picked tree and saves it under name. */
    public void saveRoot(Context context, String name, Intent resultData) {
        Uri tree = resultData == null ? null : resultData.getData();
        if (tree == null)
            return;
        context.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        preferences.edit().putString(name, tree.toString()).apply();
    }

    private static Intent accessIntent(Context context, boolean primary) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            for (StorageVolume volume : ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).getStorageVolumes())
                if (primary ? volume.isPrimary() : volume.isRemovable())
                    return volume.createOpenDocumentTreeIntent();
        return primary ? new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE) : null;
    }
}
