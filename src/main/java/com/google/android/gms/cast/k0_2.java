/*
 * Media command that calls queueUpdate on the player's x2.p_2 with statusSink(), fixed values and
 * the custom data, passing 1 as the fifth argument where j0_2 passes -1. RemoteMediaPlayer.j
 * creates it.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class k0_2 extends MediaCommand {
    final RemoteMediaPlayer v;
    final JSONObject u;

    k0_2(RemoteMediaPlayer player, GoogleApiClient apiClient, JSONObject customData) {
        super(player, apiClient);
        this.v = player;
        this.u = customData;
    }

    @Override
    protected final void doExecute(x2.CastClientImpl client) {
        RemoteMediaPlayer.z(this.v).queueUpdate(statusSink(), 0, -1L, null, 1, null, null, this.u);
    }
}
