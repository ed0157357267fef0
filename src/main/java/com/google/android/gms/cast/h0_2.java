/*
 * Media command that, when executed, passes statusSink() and the stored track ids to
 * setActiveMediaTracks on the player's x2.p_2, reached through RemoteMediaPlayer.z.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

final class h0_2 extends MediaCommand {
    final RemoteMediaPlayer v;
    final long[] u;

    h0_2(RemoteMediaPlayer player, GoogleApiClient apiClient, long[] trackIds) {
        super(player, apiClient);
        this.v = player;
        this.u = trackIds;
    }

    @Override
    protected final void doExecute(x2.CastClientImpl client) {
        RemoteMediaPlayer.z(this.v).setActiveMediaTracks(statusSink(), this.u);
    }
}
