package helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.zenrotro.flipper.RootManager;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;

import app.cast.LimitedInputStream;
import app.cast.StreamUrls;
import fi.iki.elonen.NanoHTTPD;
import androidx.documentfile.provider.DocumentFile;
import storage.UriResolver;

/**
 * A handle to the process's one HTTP server, which lets the Chromecast fetch the local files and
 * content URIs that StreamUrls handed out. The server starts on first use and runs until stop().
 */
public class LocalServer {
    /** When this system property is set (tests: "127.0.0.1"), getAddress() names that host. */
    public static final String HOST_PROPERTY = "casttask.server.host";

    private static Server server;
    private final Context context;

    public LocalServer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts the server unless it is listening already and returns its port. */
    public int start() throws IOException {
        synchronized (LocalServer.class) {
            if (server == null) {
                Server started = new Server(context);
                started.start();
                server = started;
            }
            return server.getListeningPort();
        }
    }

    /** "http://host:port", where host is the phone's Wi-Fi IPv4 address. */
    public String getAddress() {
        int port;
        try {
            port = start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String host = System.getProperty(HOST_PROPERTY);
        return "http://" + (host != null ? host : wifiAddress()) + ":" + port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private String wifiAddress() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : connectivity.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
            LinkProperties link = connectivity.getLinkProperties(network);
            if (capabilities != null && link != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                for (LinkAddress address : link.getLinkAddresses())
                    if (address.getAddress() instanceof Inet4Address)
                        return address.getAddress().getHostAddress();
        }
        throw new IllegalStateException("No Wi-Fi address");
    }

    private static class Server extends NanoHTTPD {
        private final Context context;

        Server(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public Response serve(IHTTPSession session) {
            Uri uri = StreamUrls.fromServerPath(session.getUri());
            if (uri == null)
                return new Response(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            InputStream in = null;
            try {
                AssetFileDescriptor fd = open(uri);
                long length = fd.getLength();
                in = fd.createInputStream();
                String mime = DocumentFile.fromSingleUri(context, uri).getType();
                if (mime == null)
                    mime = "application/octet-stream";
                if (length < 0) {
                    // A pipe has no length, so it goes out chunked and whole.
                    Response response = new Response(Response.Status.OK, mime, in);
                    response.setChunkedTransfer(true);
                    return response;
                }
                long from = 0, to = length - 1;
                // Removed, not read: NanoHTTPD 2.1.1 keeps one header map for all requests on a
                // kept-alive connection, so a Range would otherwise apply to the next request too.
                String range = session.getHeaders().remove("range");
                boolean partial = range != null && range.startsWith("bytes=");
                if (partial) {
                    // Only the first range of a list is served.
                    String spec = range.substring(6).split(",")[0];
                    int dash = spec.indexOf('-');
                    String first = spec.substring(0, dash).trim(), last = spec.substring(dash + 1).trim();
                    if (first.isEmpty())
                        from = Math.max(0, length - Long.parseLong(last));
                    else {
                        from = Long.parseLong(first);
                        if (!last.isEmpty())
                            to = Math.min(to, Long.parseLong(last));
                    }
                    if (from > to) {
                        in.close();
                        Response response = new Response(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                        response.addHeader("Content-Range", "bytes */" + length);
                        return response;
                    }
                }
                // LimitedInputStream's length is an int: a longer body goes out as its first part.
                if (to - from >= Integer.MAX_VALUE) {
                    to = from + Integer.MAX_VALUE - 1;
                    partial = true;
                }
                for (long skip = from, skipped; skip > 0; skip -= skipped)
                    if ((skipped = in.skip(skip)) <= 0)
                        throw new EOFException();
                Response response = new Response(partial ? Response.Status.PARTIAL_CONTENT : Response.Status.OK, mime,
                        new LimitedInputStream(in, (int) (to - from + 1)));
                response.addHeader("Accept-Ranges", "bytes");
                if (partial)
                    response.addHeader("Content-Range", "bytes " + from + "-" + to + "/" + length);
                return response;
            } catch (FileNotFoundException e) {
                return new Response(Response.Status.NOT_FOUND, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
            } catch (Exception e) {
                try {
                    if (in != null)
                        in.close();
                } catch (IOException ignored) {
                }
                return new Response(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
            }
        }

        private AssetFileDescriptor open(Uri uri) throws IOException {
            ContentResolver resolver = context.getContentResolver();
            try {
                return resolver.openAssetFileDescriptor(uri, "r");
            } catch (IOException | SecurityException e) {
                // A path that only a saved tree grant reaches is opened through that grant.
                Uri document = UriResolver.toDocumentUri(uri, new RootManager(context).findRoot(context, uri));
                if (document == null)
                    throw e;
                return resolver.openAssetFileDescriptor(document, "r");
            }
        }
    }
}
