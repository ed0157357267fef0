/*
 * Implements Cast.CastApi. The immediate calls that can throw RemoteException rethrow it as an
 * IOException, while getApplicationStatus, isMute and getVolume catch nothing. sendMessage,
 * stopApplication, joinApplication and launchApplication each queue one command from this package
 * (f1_2, i1_2, h1_2 or g1_2) built with this instance. Argument checks and error mapping for those
 * four happen later, inside the commands.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import x2.CastClientKey;

/**
 * Synchronous methods look up the client with apiClient.getClient(CastClientKey.KEY) and cast it to CastClientImpl.
 * Asynchronous ones return what apiClient.h gives back for the queued call.
 */
public final class j1_2 implements Cast.CastApi {
    @Override
    public final void setMessageReceivedCallbacks(GoogleApiClient apiClient, String namespace, Cast.MessageReceivedCallback callback) throws IOException {
        try {
            ((x2.CastClientImpl) apiClient.getClient(CastClientKey.KEY)).setMessageReceivedCallbacks(namespace, callback);
        } catch (RemoteException e) {
            // The new IOException carries only the text "service error"; the RemoteException is
            // not attached as its cause.
            throw new IOException("service error");
        }
    }

    @Override
    public final String getApplicationStatus(GoogleApiClient apiClient) {
        // With no try block, an exception thrown here reaches the caller unchanged, as with isMute
        // and getVolume.
        return ((x2.CastClientImpl) apiClient.getClient(CastClientKey.KEY)).getApplicationStatus();
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Status> sendMessage(GoogleApiClient apiClient, String namespace, String message) {
        // Namespace and message are checked only when f1_2 runs, where an IllegalArgumentException
        // or IllegalStateException becomes status 2001.
        return apiClient.h(new f1_2(this, apiClient, namespace, message));
    }

    @Override
    public final void requestStatus(GoogleApiClient apiClient) throws IOException {
        try {
            ((x2.CastClientImpl) apiClient.getClient(CastClientKey.KEY)).requestStatus();
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    @Override
    public final void setVolume(GoogleApiClient apiClient, double volume) throws IOException {
        try {
            ((x2.CastClientImpl) apiClient.getClient(CastClientKey.KEY)).setVolume(volume);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    @Override
    public final void removeMessageReceivedCallbacks(GoogleApiClient apiClient, String namespace) throws IOException {
        try {
            ((x2.CastClientImpl) apiClient.getClient(CastClientKey.KEY)).removeMessageReceivedCallbacks(namespace);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    @Override
    public final boolean isMute(GoogleApiClient apiClient) {
        return ((x2.CastClientImpl) apiClient.getClient(CastClientKey.KEY)).isMute();
    }

    @Override
    public final double getVolume(GoogleApiClient apiClient) {
        return ((x2.CastClientImpl) apiClient.getClient(CastClientKey.KEY)).getVolume();
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Status> stopApplication(GoogleApiClient apiClient, String sessionId) {
        // A null or empty sessionId is not rejected here; i1_2 turns it into a Status 2001 result
        // when it runs.
        return apiClient.h(new i1_2(this, apiClient, sessionId));
    }

    /**
     * The extras argument is not forwarded: h1_2 always receives null for it, and the
     * three-argument overload below also passes null.
     */
    public final com.google.android.gms.common.api.PendingResult joinApplication(GoogleApiClient apiClient, String applicationId, String sessionId, zzbu extras) {
        return apiClient.h(new h1_2(this, apiClient, applicationId, sessionId, null));
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> joinApplication(GoogleApiClient apiClient, String applicationId, String sessionId) {
        return joinApplication(apiClient, applicationId, sessionId, null);
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> launchApplication(GoogleApiClient apiClient, String applicationId, LaunchOptions launchOptions) {
        // Inside g1_2 only an IllegalStateException from the launch is mapped to status 2001.
        return apiClient.h(new g1_2(this, apiClient, applicationId, launchOptions));
    }

    @Override
    public final void setMute(GoogleApiClient apiClient, boolean muted) throws IOException {
        try {
            ((x2.CastClientImpl) apiClient.getClient(CastClientKey.KEY)).setMute(muted);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }
}
