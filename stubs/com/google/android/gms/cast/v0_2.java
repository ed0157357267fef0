// Stands for the media channel's sender (renamed v0_2): sends the requests of x2.p_2 on the media namespace through the Cast API.
package com.google.android.gms.cast;

/** A send that fails fails the request it carried. */
final class v0_2 implements x2.p_2.a_3 {
    private final c_2 player;
    /** The API client of the command being run (set by y0_2). */
    a3.f_2 apiClient;

    v0_2(c_2 player) {
        this.player = player;
    }

    @Override
    public void a(String message, long requestId) {
        a_2.b.c(apiClient, x2.p_2.C, message).e(s -> {
            if (!s.j())
                c_2.z(player).j(requestId, s);
        });
    }
}
