package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sets the text track style on the player's client.
 */
final class i0_2 extends y0_2 {
    final RemoteMediaPlayer v;
    final TextTrackStyle u;

    i0_2(RemoteMediaPlayer player, GoogleApiClient apiClient, TextTrackStyle style) {
        super(player, apiClient);
        this.v = player;
        this.u = style;
    }

    @Override
    protected final void z(x2.n0_2 client) {
        // The client is taken from the player, not from the client argument.
        RemoteMediaPlayer.z(this.v).o(A(), this.u);
    }
}
