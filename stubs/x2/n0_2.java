// Stands for Play services' Cast client (renamed x2.n0_2): one connection to a Cast device, answered by the in-process stand-in standin.CastStandIn.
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
 * namespace go to the callback registered with G0 before E0 returns. Messages to the receiver
 * application need this client to have launched or joined the session that runs.
 */
public class n0_2 implements com.google.android.gms.common.api.a_2.f_2 {
    /** Connected clients: each is told when the application session it joined ends. */
    private static final List<n0_2> CONNECTED = new CopyOnWriteArrayList<>();
    private static final Status OK = new Status(0, null, null);

    private final CastDevice device;
    private final Cast.Listener listener;
    private final Map<String, Cast.MessageReceivedCallback> receivers = new ConcurrentHashMap<>();
    private volatile CastStandIn.Device stand;
    private volatile String sessionId;
    private String reportedApp;

    public n0_2(Context context, Looper looper, c3.b_2 settings, CastDevice device, Object flags, Cast.Listener listener, Object extras,
                com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failListener) {
        this.device = device;
        this.listener = listener;
    }

    /** Connects: code 7 when the device is not there or refuses. */
    @Override
    public int a() {
        CastStandIn.Device d = CastStandIn.find(device.getDeviceId());
        if (d == null || d.refuse)
            return 7;
        stand = d;
        CONNECTED.add(this);
        return 0;
    }

    @Override
    public void b() {
        CONNECTED.remove(this);
        stand = null;
        sessionId = null;
        reportedApp = null;
    }

    /** Reports the running application to the listener when it is not the one reported last. */
    @Override
    public void c() {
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

    public void G0(String namespace, Cast.MessageReceivedCallback callback) throws RemoteException {
        stand();
        receivers.put(namespace, callback);
    }

    public void C0(String namespace) throws RemoteException {
        receivers.remove(namespace);
    }

    public void D0() throws RemoteException {
        c();
    }

    public void I0(double volume) throws RemoteException {
        stand().volume = volume;
    }

    public void H0(boolean muted) throws RemoteException {
        stand().muted = muted;
    }

    public String Z0() {
        return stand().appName;
    }

    public boolean L0() {
        return stand().muted;
    }

    public double T0() {
        return stand().volume;
    }

    public void E0(String namespace, String message, c_2 sink) {
        CastStandIn.Device d = stand();
        if (sessionId == null || !sessionId.equals(d.sessionId))
            throw new IllegalStateException("Not connected to the receiver application");
        String reply = d.send(namespace, message);
        sink.a(OK);
        Cast.MessageReceivedCallback receiver = receivers.get(namespace);
        if (reply != null && receiver != null)
            receiver.onMessageReceived(device, namespace, reply);
    }

    public void J0(String sessionId, c_2 sink) {
        CastStandIn.Device d = stand();
        if (!sessionId.equals(d.sessionId)) {
            sink.y(2005);
            return;
        }
        d.stop();
        sink.a(OK);
        ended(d);
    }

    public void B0(String applicationId, LaunchOptions options, com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> sink) {
        CastStandIn.Device d = stand();
        joined(d, d.launch(applicationId, options.relaunchIfRunning), sink);
    }

    public void A0(String applicationId, String sessionId, Object extras, com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> sink) {
        CastStandIn.Device d = stand();
        if (d.appId == null || !d.appId.equals(applicationId) || sessionId != null && !sessionId.equals(d.sessionId))
            sink.y(2005);
        else
            joined(d, false, sink);
    }

    private void joined(CastStandIn.Device d, boolean launched, com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> sink) {
        sessionId = d.sessionId;
        reportedApp = d.appId;
        ended(d);
        sink.a(new Cast.ApplicationConnectionResult(OK, new ApplicationMetadata(d.appId, d.appName), d.appName, sessionId, launched));
    }

    /** Tells the clients joined to a session that no longer runs on d that their application ended. */
    private static void ended(CastStandIn.Device d) {
        for (n0_2 c : CONNECTED) {
            String sid = c.sessionId;
            if (c.stand == d && sid != null && !sid.equals(d.sessionId)) {
                c.sessionId = null;
                c.listener.onApplicationDisconnected(0);
            }
        }
    }
}
