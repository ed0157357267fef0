/*
 * Media command that, when executed, passes statusSink() and the stored TextTrackStyle to
 * setTextTrackStyle on the player's x2.p_2, reached through RemoteMediaPlayer.z.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

final class i0_2 extends MediaCommand {
    final RemoteMediaPlayer v;
    final TextTrackStyle u;

    i0_2(RemoteMediaPlayer player, GoogleApiClient apiClient, TextTrackStyle style) {
        super(player, apiClient);
        this.v = player;
        this.u = style;
    }

    @Override
    protected final void doExecute(x2.CastClientImpl client) {
        RemoteMediaPlayer.z(this.v).setTextTrackStyle(statusSink(), this.u);
    }
}
