package com.google.android.gms.cast;

import a3.f_2;

/**
 * Sets the text track style on the player's client.
 */
final class i0_2 extends y0_2 {
    final c_2 v;
    final TextTrackStyle u;

    i0_2(c_2 player, f_2 apiClient, TextTrackStyle style) {
        super(player, apiClient);
        this.v = player;
        this.u = style;
    }

    @Override
    protected final void z(x2.n0_2 client) {
        // The client is taken from the player, not from the client argument.
        c_2.z(this.v).o(A(), this.u);
    }
}
