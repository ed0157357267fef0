// Stands for the remote media player's command base and the commands n0_2 to t0_2 that RemoteMediaPlayer queues.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

/**
 * A command sends one request on the player's media channel (x2.p_2) and completes when the
 * receiver's reply naming its request id arrives. The request is given as key/value pairs to the
 * constructor; subclasses that build their own request override doExecute. The player's lock is held while
 * the request is sent.
 */
abstract class MediaCommand extends com.google.android.gms.common.api.PendingResult<RemoteMediaPlayer.MediaChannelResult> {
    private final RemoteMediaPlayer player;
    private final com.google.android.gms.common.api.GoogleApiClient apiClient;
    private final Object[] request;

    MediaCommand(RemoteMediaPlayer player, com.google.android.gms.common.api.GoogleApiClient apiClient, Object... request) {
        this.player = player;
        this.apiClient = apiClient;
        this.request = request;
    }

    protected void doExecute(x2.CastClientImpl client) {
        RemoteMediaPlayer.z(player).sendRequest(statusSink(), request);
    }

    /** The sink the media channel completes with the reply's status. */
    com.google.android.gms.common.api.ResultCallback<Status> statusSink() {
        return s -> setResult(createFailedResult(s));
    }

    @Override
    public void run(com.google.android.gms.common.api.Api.AnyClient client) {
        synchronized (RemoteMediaPlayer.A(player)) {
            RemoteMediaPlayer.y(player).apiClient = apiClient;
            doExecute((x2.CastClientImpl) client);
        }
    }

    @Override
    protected RemoteMediaPlayer.MediaChannelResult createFailedResult(Status s) {
        return () -> s;
    }
}

/** Load. */
final class n0_2 extends MediaCommand {
    n0_2(RemoteMediaPlayer player, com.google.android.gms.common.api.GoogleApiClient apiClient, MediaInfo media, boolean autoplay, long position, long[] activeTrackIds, JSONObject customData) {
        super(player, apiClient, "type", "LOAD", "media", media.toJson(), "autoplay", autoplay, "position", position,
                "activeTrackIds", activeTrackIds, "customData", customData);
    }
}

/** Pause. */
final class o0_2 extends MediaCommand {
    o0_2(RemoteMediaPlayer player, com.google.android.gms.common.api.GoogleApiClient apiClient, JSONObject customData) {
        super(player, apiClient, "type", "PAUSE", "customData", customData);
    }
}

/** Play. */
final class p0_2 extends MediaCommand {
    p0_2(RemoteMediaPlayer player, com.google.android.gms.common.api.GoogleApiClient apiClient, JSONObject customData) {
        super(player, apiClient, "type", "PLAY", "customData", customData);
    }
}

/** Seek; resumeState 1 plays afterwards, 2 pauses, 0 keeps the state. */
final class q0_2 extends MediaCommand {
    q0_2(RemoteMediaPlayer player, com.google.android.gms.common.api.GoogleApiClient apiClient, long position, int resumeState, JSONObject customData) {
        super(player, apiClient, "type", "SEEK", "position", position, "resumeState", resumeState, "customData", customData);
    }
}

/** Stream volume. */
final class r0_2 extends MediaCommand {
    r0_2(RemoteMediaPlayer player, com.google.android.gms.common.api.GoogleApiClient apiClient, double volume, JSONObject customData) {
        super(player, apiClient, "type", "SET_VOLUME", "level", volume, "customData", customData);
    }
}

/** Stream mute. */
final class s0_2 extends MediaCommand {
    s0_2(RemoteMediaPlayer player, com.google.android.gms.common.api.GoogleApiClient apiClient, boolean muted, JSONObject customData) {
        super(player, apiClient, "type", "SET_VOLUME", "muted", muted, "customData", customData);
    }
}

/** Media status request. */
final class t0_2 extends MediaCommand {
    t0_2(RemoteMediaPlayer player, com.google.android.gms.common.api.GoogleApiClient apiClient) {
        super(player, apiClient, "type", "GET_STATUS");
    }
}
