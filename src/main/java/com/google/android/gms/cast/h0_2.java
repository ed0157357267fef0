package com.google.android.gms.cast;

import a3.f_2;

/**
 * Sets the active track ids on the player's client.
 */
final class h0_2 extends y0_2 {
    final c_2 v;
    final long[] u;

    h0_2(c_2 player, f_2 apiClient, long[] trackIds) {
        super(player, apiClient);
        this.v = player;
        this.u = trackIds;
    }

    @Override
    protected final void z(x2.n0_2 client) {
        // The client is taken from the player, not from the client argument.
        c_2.z(this.v).l(A(), this.u);
    }
}
