package app.cast;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps local URIs to URLs on the local server and back. The server answers only the URIs handed
 * out here, each under its index in the list.
 */
public class StreamUrls {
    private static final List<Uri> handedOut = new ArrayList<>();

    /**
     * A file path, file:// or content:// URI becomes a URL under address ("http://host:port");
     * any other URI is returned unchanged.
     */
    public static String toServerUri(Context context, String address, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null)
            uri = Uri.fromFile(new File(uri.getPath()));
        else if (!scheme.equals("file") && !scheme.equals("content"))
            return uri.toString();
        synchronized (handedOut) {
            int index = handedOut.indexOf(uri);
            if (index < 0) {
                index = handedOut.size();
                handedOut.add(uri);
            }
            return address + "/" + index;
        }
    }

    /** The URI handed out for a server path such as "/3", or null. */
    public static Uri fromServerPath(String path) {
        synchronized (handedOut) {
            try {
                return handedOut.get(Integer.parseInt(path.substring(1)));
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /** The extension without the dot, or "" when the name has none. */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
