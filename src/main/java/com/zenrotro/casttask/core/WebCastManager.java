/*
 * Sends text messages to the cast receiver on a caller-given namespace, and stops or launches the
 * receiver app. Each is one blocking call that waits up to 30 seconds. Every method checks
 * connectivity through the base class before using mApiClient. launchApp either joins a saved
 * session or launches anew, depending on mReconnectionStatus.
 */
package com.zenrotro.casttask.core;

import android.content.Context;
import android.text.TextUtils;

import cast.errors.CastConnectionException;
import cast.errors.CastIoException;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.Cast.ApplicationConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.cast.companionlibrary.cast.CastConfiguration;
import com.google.android.libraries.cast.companionlibrary.cast.DataCastManager;

import java.util.concurrent.TimeUnit;

import control.CastAppController;

/**
 * stopApplication and launchApp have the same bodies as in MediaCastManager; a change to one should be made to both.
 */
public class WebCastManager extends DataCastManager implements CastAppController {

    /**
     * createCastManager in CastTask returns this class for configurations whose namespaces include
     * the URL cast namespace.
     */
    public WebCastManager(Context context, CastConfiguration conf) {
        super(context, conf);
    }

    /**
     * checkConnectivity() runs before the namespace check, so its exceptions come first. A null or empty namespace
     * then throws IllegalArgumentException. The message is not checked, and a failed send returns
     * false without being reported.
     */
    public boolean sendMessage(String message, String namespace) throws CastIoException, CastConnectionException {
        this.checkConnectivity();

        if (TextUtils.isEmpty(namespace)) {
            throw new IllegalArgumentException("namespace cannot be empty");
        }
        // A wait longer than 30 seconds gives a non-success status, so a timeout also returns
        // false.
        Status result = Cast.CastApi.sendMessage(this.mApiClient, namespace, message).await(30L, TimeUnit.SECONDS);
        return result.isSuccess();
    }

    @Override
    public final boolean stopApplication() throws CastIoException, CastConnectionException {
        this.checkConnectivity();
        // The stop targets mSessionId. A failure goes to onApplicationStopFailed with its status
        // code and returns false.
        Status result = Cast.CastApi.stopApplication(this.mApiClient, this.mSessionId).await(30L, TimeUnit.SECONDS);
        if (!result.isSuccess()) {
            this.onApplicationStopFailed(result.getStatusCode());
            return false;
        }
        return true;
    }

    @Override
    public final boolean launchApp(String applicationId, LaunchOptions options) throws CastIoException, CastConnectionException {
        // When disconnected with reconnection status 2, the status becomes 4 and false returns
        // without checkConnectivity(). Other disconnected states go through checkConnectivity(),
        // whose exceptions reach the caller.
        if (!isConnected()) {
            if (this.mReconnectionStatus == 2) {
                this.setReconnectionStatus(4);
                return false;
            }
            this.checkConnectivity();
        }

        if (this.mReconnectionStatus == 2) {
            // Joining reuses the session id persisted under "session-id" rather than starting a
            // new session.
            String sessionId = this.mPreferenceAccessor.getStringFromPreference("session-id");
            ApplicationConnectionResult result = Cast.CastApi.joinApplication(this.mApiClient, applicationId, sessionId).await(30L, TimeUnit.SECONDS);
            if (result.getStatus().isSuccess()) {
                this.onApplicationConnected(result.getApplicationMetadata(), result.getApplicationStatus(), result.getSessionId(), result.getWasLaunched());
                return true;
            }
            // On a failed join, persisted info is cleared before the device is disconnected and
            // the failure reported, while a failed launch below keeps both.
            this.clearPersistedConnectionInfo(12);
            this.disconnectDevice();
            this.onApplicationConnectionFailed(result.getStatus().getStatusCode());
            return false;
        }
        ApplicationConnectionResult result = Cast.CastApi.launchApplication(this.mApiClient, applicationId, options).await(30L, TimeUnit.SECONDS);
        if (result.getStatus().isSuccess()) {
            this.onApplicationConnected(result.getApplicationMetadata(), result.getApplicationStatus(), result.getSessionId(), result.getWasLaunched());
            return true;
        }
        this.onApplicationConnectionFailed(result.getStatus().getStatusCode());
        return false;
    }
}
