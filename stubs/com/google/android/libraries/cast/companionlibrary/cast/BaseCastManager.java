// Stands for the Cast Companion Library's BaseCastManager: selects and connects a device, holds the API client and the receiver application's session, tells its consumers.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cast.errors.CastConnectionException;
import cast.errors.CastIoException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * onDeviceSelected(device, route) connects on a thread of its own; then every consumer gets onConnected() or
 * onConnectionFailed(result), on that thread. A consumer added after the attempt ended is told its outcome at once.
 * Once the receiver application ends (stopped, or replaced by another one) the manager forgets the
 * session and disconnects, so isConnected() turns false. The session id and device id are saved; connecting
 * again to that device makes the manager reconnecting (mReconnectionStatus == 2), so launchApp joins the session.
 * Consumers also hear when the application connects (onApplicationConnected) and when its session ends (disconnectDevice).
 */
public abstract class BaseCastManager {
    private static final String TAG = "CastManager";

    private final Context context;
    private final CastConfiguration conf;
    private final List<com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl> consumers = new ArrayList<>();
    private volatile CastDevice device;
    private volatile boolean connecting;
    private volatile boolean appConnected;
    private ConnectionResult outcome;

    /** The API client of the device connection. */
    protected volatile com.google.android.gms.common.api.GoogleApiClient mApiClient;
    /** The receiver application's session id. */
    protected volatile String mSessionId;
    /** Reconnection state: 2 reconnecting, 4 not. */
    protected int mReconnectionStatus = 4;
    /** Saved connection data: "session-id" and "route-id". */
    protected final PreferenceAccessor mPreferenceAccessor;

    protected BaseCastManager(Context context, CastConfiguration conf) {
        this.context = context;
        this.conf = conf;
        mPreferenceAccessor = new PreferenceAccessor(context.getSharedPreferences("cast-" + conf.getApplicationId(), Context.MODE_PRIVATE));
    }

    private final Cast.Listener listener = new Cast.Listener() {
        @Override
        public void onApplicationDisconnected(int code) {
            clearPersistedConnectionInfo(12);
            disconnectDevice();
        }
    };

    public boolean isConnected() {
        com.google.android.gms.common.api.GoogleApiClient client = mApiClient;
        return client != null && client.isConnected();
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** Connected to that device with a usable receiver application session. */
    public boolean isConnectedTo(String deviceId) {
        CastDevice d = device;
        return appConnected && isConnected() && d != null && d.getDeviceId().equals(deviceId);
    }

    /** Drops the connection, leaving the application running. */
    public void disconnect() {
        disconnectDevice();
        device = null;
    }

    public CastConfiguration getCastConfiguration() {
        return conf;
    }

    public void onDeviceSelected(CastDevice castDevice, Object route) {
        disconnectDevice();
        device = castDevice;
        mReconnectionStatus = castDevice.getDeviceId().equals(mPreferenceAccessor.getStringFromPreference("route-id")) && mPreferenceAccessor.getStringFromPreference("session-id") != null ? 2 : 4;
        connecting = true;
        com.google.android.gms.common.api.GoogleApiClient client = mApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(context).addApi(Cast.API, new Cast.CastOptions.Builder(castDevice, listener).build()).build();
        new Thread(() -> {
            ConnectionResult result = client.blockingConnect(30, TimeUnit.SECONDS);
            List<com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl> told;
            synchronized (this) {
                connecting = false;
                outcome = result;
                told = new ArrayList<>(consumers);
            }
            for (com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl consumer : told)
                tell(consumer, result);
        }).start();
    }

    private static void tell(com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl consumer, ConnectionResult result) {
        if (result.isSuccess())
            consumer.onConnected();
        else
            consumer.onConnectionFailed(result);
    }

    public void addBaseCastConsumer(com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl consumer) {
        ConnectionResult result;
        synchronized (this) {
            consumers.add(consumer);
            result = outcome;
        }
        if (result != null)
            tell(consumer, result);
    }

    public synchronized void removeBaseCastConsumer(com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl consumer) {
        consumers.remove(consumer);
    }

    protected synchronized List<com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl> consumers() {
        return new ArrayList<>(consumers);
    }

    protected void checkConnectivity() throws CastConnectionException {
        if (!isConnected())
            throw new CastConnectionException("Not connected to a Cast device");
    }

    /** The receiver application is connected: keeps its session and starts the notification service. */
    protected void onApplicationConnected(ApplicationMetadata metadata, String statusText, String sessionId, boolean launched) throws CastIoException {
        mSessionId = sessionId;
        appConnected = true;
        mReconnectionStatus = 4;
        mPreferenceAccessor.saveStringToPreference("session-id", sessionId);
        mPreferenceAccessor.saveStringToPreference("route-id", device.getDeviceId());
        if (conf.notificationService != null) {
            Intent service = new Intent(context, conf.notificationService);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(service);
            else
                context.startService(service);
        }
        for (com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl consumer : consumers())
            consumer.onApplicationConnected();
    }

    protected void onApplicationConnectionFailed(int statusCode) {
        Log.w(TAG, "Launching or joining the receiver application failed: " + statusCode);
    }

    protected void onApplicationStopFailed(int statusCode) {
        Log.w(TAG, "Stopping the receiver application failed: " + statusCode);
    }

    protected void onFailed(int messageResId, int statusCode) {
        Log.w(TAG, context.getString(messageResId) + ": " + statusCode);
    }

    protected void setReconnectionStatus(int state) {
        mReconnectionStatus = state;
    }

    /** Forgets saved data: flag 4 the session id, 8 the device id. */
    protected void clearPersistedConnectionInfo(int flags) {
        if ((flags & 4) != 0)
            mPreferenceAccessor.saveStringToPreference("session-id", null);
        if ((flags & 8) != 0)
            mPreferenceAccessor.saveStringToPreference("route-id", null);
    }

    /** Ends the device connection and the session with it. */
    protected void disconnectDevice() {
        com.google.android.gms.common.api.GoogleApiClient client = mApiClient;
        if (client != null)
            client.disconnect();
        mSessionId = null;
        synchronized (this) {
            outcome = null;
        }
        if (appConnected && conf.notificationService != null)
            context.stopService(new Intent(context, conf.notificationService));
        if (appConnected)
            for (com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl consumer : consumers())
                consumer.onApplicationDisconnected();
        appConnected = false;
    }
}
