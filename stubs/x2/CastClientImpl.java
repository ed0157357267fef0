// Stands for Play services' Cast client: one connection to a Cast device, answered by the in-process stand-in standin.CastStandIn.
package x2;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.CastStandIn;

/**
 * Everything runs on the calling thread: the stand-in device answers at once, replies on a
 * namespace go to the callback registered with setMessageReceivedCallbacks before sendMessage returns. Messages to the receiver
 * application need this client to have launched or joined the session that runs.
 */
public class CastClientImpl implements com.google.android.gms.common.api.Api.Client {
    /** Connected clients: each is told when the application session it joined ends. */
    private static final List<CastClientImpl> CONNECTED = new CopyOnWriteArrayList<>();
    private static final Status OK = new Status(0, null, null);

    private final CastDevice device;
    private final Cast.Listener listener;
    private final Map<String, Cast.MessageReceivedCallback> receivers = new ConcurrentHashMap<>();
    private volatile CastStandIn.Device stand;
    private volatile String sessionId;
    private String reportedApp;

    public CastClientImpl(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings settings, CastDevice device, Object flags, Cast.Listener listener, Object extras,
                com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failListener) {
        // This stub ignores the context, looper, settings, flags, extras, connection callbacks and
        // failure listener, and reports the connection outcome only through connect's return code.
        // A Play services client instead reports connection results to its GoogleApiClient's
        // ConnectionCallbacks and OnConnectionFailedListener.
        this.device = device;
        this.listener = listener;
    }

    /** Connects: code 7 when the device is not there or refuses. */
    @Override
    public int connect() {
        CastStandIn.Device d = CastStandIn.find(device.getDeviceId());
        if (d == null || d.refuse)
            return 7;
        stand = d;
        CONNECTED.add(this);
        return 0;
    }

    @Override
    public void disconnect() {
        CONNECTED.remove(this);
        stand = null;
        sessionId = null;
        reportedApp = null;
    }

    /** Reports the running application to the listener when it is not the one reported last. */
    @Override
    public void onConnected() {
        CastStandIn.Device d = stand();
        if (!Objects.equals(d.appId, reportedApp)) {
            reportedApp = d.appId;
            listener.onApplicationMetadataChanged(d.appId == null ? null : new ApplicationMetadata(d.appId, d.appName));
        }
    }

    private CastStandIn.Device stand() {
        CastStandIn.Device d = stand;
        if (d == null)
            throw new IllegalStateException("Not connected to a Cast device");
        return d;
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) throws RemoteException {
        stand();
        receivers.put(namespace, callback);
    }

    public void removeMessageReceivedCallbacks(String namespace) throws RemoteException {
        receivers.remove(namespace);
    }

    public void requestStatus() throws RemoteException {
        onConnected();
    }

    public void setVolume(double volume) throws RemoteException {
        stand().volume = volume;
    }

    public void setMute(boolean muted) throws RemoteException {
        stand().muted = muted;
    }

    public String getApplicationStatus() {
        return stand().appName;
    }

    public boolean isMute() {
        return stand().muted;
    }

    public double getVolume() {
        return stand().volume;
    }

    public void sendMessage(String namespace, String message, CastStatusCall sink) {
        CastStandIn.Device d = stand();
        if (sessionId == null || !sessionId.equals(d.sessionId))
            throw new IllegalStateException("Not connected to the receiver application");
        String reply = d.send(namespace, message);
        sink.setResult(OK);
        Cast.MessageReceivedCallback receiver = receivers.get(namespace);
        if (reply != null && receiver != null)
            receiver.onMessageReceived(device, namespace, reply);
    }

    public void stopApplication(String sessionId, CastStatusCall sink) {
        CastStandIn.Device d = stand();
        if (!sessionId.equals(d.sessionId)) {
            sink.setFailedResult(2005);
            return;
        }
        d.stop();
        sink.setResult(OK);
        ended(d);
    }

    public void launchApplication(String applicationId, LaunchOptions options, com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> sink) {
        CastStandIn.Device d = stand();
        joined(d, d.launch(applicationId, options.relaunchIfRunning), sink);
    }

    public void joinApplication(String applicationId, String sessionId, Object extras, com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> sink) {
        CastStandIn.Device d = stand();
        if (d.appId == null || !d.appId.equals(applicationId) || sessionId != null && !sessionId.equals(d.sessionId))
            sink.setFailedResult(2005);
        else
            joined(d, false, sink);
    }

    private void joined(CastStandIn.Device d, boolean launched, com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> sink) {
        sessionId = d.sessionId;
        reportedApp = d.appId;
        ended(d);
        sink.setResult(new Cast.ApplicationConnectionResult(OK, new ApplicationMetadata(d.appId, d.appName), d.appName, sessionId, launched));
    }

    /** Tells the clients joined to a session that no longer runs on d that their application ended. */
    private static void ended(CastStandIn.Device d) {
        for (CastClientImpl c : CONNECTED) {
            String sid = c.sessionId;
            if (c.stand == d && sid != null && !sid.equals(d.sessionId)) {
                c.sessionId = null;
                c.listener.onApplicationDisconnected(0);
            }
        }
    }
}
