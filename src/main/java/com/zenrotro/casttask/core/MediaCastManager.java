/*
 * Adds blocking playback commands to VideoCastManager: load, play, pause, relative seek, and
 * stopping or launching the receiver app. Each command calls checkConnectivity() first, then sends
 * a request through mApiClient and waits up to 30 seconds for the result, so the calling thread
 * blocks for up to that long. The Default and With variants fill in arguments and pass through to
 * the full method. Failures return false, and play, pause, seek, stop and launch also report them
 * through the base class's failure callbacks, while load does not.
 */
package com.zenrotro.casttask.core;

import android.content.Context;

import cast.errors.CastConnectionException;
import cast.errors.CastIoException;

import com.zenrotro.casttask.R;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.Cast.ApplicationConnectionResult;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.cast.companionlibrary.cast.CastConfiguration;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import java.util.concurrent.TimeUnit;

import control.CastAppController;

import org.json.JSONObject;

public class MediaCastManager extends VideoCastManager implements CastAppController {

    public MediaCastManager(Context context, CastConfiguration conf) {
        super(context, conf);
    }

    public boolean loadMediaDefault(MediaInfo mediaInfo) throws CastIoException, CastConnectionException {
        // This autoplays from position 0 with no custom data.
        return loadMediaWith(mediaInfo, true, 0, null);
    }

    public boolean loadMediaWith(MediaInfo mediaInfo, boolean autoplay, int position, JSONObject customData) throws CastIoException, CastConnectionException {
        return loadMediaRequest(mediaInfo, null, autoplay, position, customData);
    }

    /**
     * checkConnectivity() runs before the null check, so its exceptions come first even for a null mediaInfo.
     * After that, a null mediaInfo returns false, but a null getRemoteMediaPlayer() throws CastIoException.
     */
    public boolean loadMediaRequest(MediaInfo mediaInfo, long activeTrackIds[], boolean autoplay, int position, JSONObject customData) throws CastIoException, CastConnectionException {
        this.checkConnectivity();

        if (mediaInfo == null) {
            return false;
        }

        if (this.getRemoteMediaPlayer() == null) {
            throw new CastIoException();
        }

        // A wait that runs past 30 seconds gives a non-success status, so a timeout returns false
        // like any other failure.
        RemoteMediaPlayer.MediaChannelResult result = this.getRemoteMediaPlayer().load(this.mApiClient, mediaInfo, autoplay, position, activeTrackIds, customData).await(30L, TimeUnit.SECONDS);
        return result.getStatus().isSuccess();
    }

    public boolean playDefault() throws CastIoException, CastConnectionException {
        return sendPlay(null);
    }

    /**
     * A failed status is passed to onFailed with the play-failure message and returns false. Only checkConnectivity() or
     * a missing getRemoteMediaPlayer() throws.
     */
    public boolean sendPlay(JSONObject customData) throws CastIoException, CastConnectionException {
        this.checkConnectivity();

        if (this.getRemoteMediaPlayer() == null) {
            throw new CastIoException();
        }

        RemoteMediaPlayer.MediaChannelResult result = this.getRemoteMediaPlayer().play(this.mApiClient, customData).await(30L, TimeUnit.SECONDS);
        if (!result.getStatus().isSuccess()) {
            this.onFailed(R.string.ccl_failed_to_play, result.getStatus().getStatusCode());
            return false;
        }
        return true;
    }

    public boolean pauseDefault() throws CastIoException, CastConnectionException {
        return sendPause(null);
    }

    /**
     * This follows the same flow as sendPlay, with pause and the pause-failure message.
     */
    public boolean sendPause(JSONObject customData) throws CastIoException, CastConnectionException {
        this.checkConnectivity();

        if (this.getRemoteMediaPlayer() == null) {
            throw new CastIoException();
        }

        RemoteMediaPlayer.MediaChannelResult result = this.getRemoteMediaPlayer().pause(this.mApiClient, customData).await(30L, TimeUnit.SECONDS);
        if (!result.getStatus().isSuccess()) {
            this.onFailed(R.string.ccl_failed_to_pause, result.getStatus().getStatusCode());
            return false;
        }
        return true;
    }

    /**
     * The target is the current getRemoteMediaPlayer().getApproximateStreamPosition() plus count, with no clamping, and count may be negative.
     * For example, 60000 with count -15000 asks for 45000, while -90000 asks for -30000.
     */
    public boolean seekBy(long count) throws CastIoException, CastConnectionException {
        this.checkConnectivity();

        if (this.getRemoteMediaPlayer() == null) {
            throw new CastIoException();
        }

        // The position is read once here, so if playback moves during the wait the target still
        // uses this starting value.
        long finalPos = this.getRemoteMediaPlayer().getApproximateStreamPosition() + count;

        RemoteMediaPlayer.MediaChannelResult result = this.getRemoteMediaPlayer().seek(this.mApiClient, finalPos, 0).await(30L, TimeUnit.SECONDS);
        if (!result.getStatus().isSuccess()) {
            this.onFailed(R.string.ccl_failed_seek, result.getStatus().getStatusCode());
            return false;
        }
        return true;
    }

    @Override
    public final boolean stopApplication() throws CastIoException, CastConnectionException {
        this.checkConnectivity();
        // The stop targets the session in mSessionId. A failed stop goes to
        // onApplicationStopFailed with its status code and returns false.
        Status result = Cast.CastApi.stopApplication(this.mApiClient, this.mSessionId).await(30L, TimeUnit.SECONDS);
        if (!result.isSuccess()) {
            this.onApplicationStopFailed(result.getStatusCode());
            return false;
        }
        return true;
    }

    @Override
    public final boolean launchApp(String applicationId, LaunchOptions options) throws CastIoException, CastConnectionException {
        // When disconnected with mReconnectionStatus 2, the status is moved to 4 and false is
        // returned without a connectivity check. Any other disconnected state goes through
        // checkConnectivity(), whose exceptions reach the caller.
        if (!isConnected()) {
            if (this.mReconnectionStatus == 2) {
                this.setReconnectionStatus(4);
                return false;
            }
            this.checkConnectivity();
        }

        // With status 2 and a live connection, the app is joined using the session id saved under
        // "session-id" instead of being launched anew.
        if (this.mReconnectionStatus == 2) {
            String sessionId = this.mPreferenceAccessor.getStringFromPreference("session-id");
            ApplicationConnectionResult result = Cast.CastApi.joinApplication(this.mApiClient, applicationId, sessionId).await(30L, TimeUnit.SECONDS);
            if (result.getStatus().isSuccess()) {
                this.onApplicationConnected(result.getApplicationMetadata(), result.getApplicationStatus(), result.getSessionId(), result.getWasLaunched());
                return true;
            }
            // A failed join clears persisted connection info, disconnects the device and then
            // reports, in that order.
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
        // A failed fresh launch only reports, keeping the device connection and persisted info.
        this.onApplicationConnectionFailed(result.getStatus().getStatusCode());
        return false;
    }
}
