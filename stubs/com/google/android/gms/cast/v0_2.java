// Stands for the media channel's sender (renamed v0_2): sends the requests of x2.p_2 on the media namespace through the Cast API.
package com.google.android.gms.cast;

/** A send that fails fails the request it carried. */
final class v0_2 implements x2.p_2.MessageSender {
    private final RemoteMediaPlayer player;
    /** The API client of the command being run (set by MediaCommand). */
    com.google.android.gms.common.api.GoogleApiClient apiClient;

    v0_2(RemoteMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void sendMessage(String message, long requestId) {
        Cast.CastApi.sendMessage(apiClient, x2.p_2.C, message).setResultCallback(s -> {
            if (!s.isSuccess())
                RemoteMediaPlayer.z(player).completeRequest(requestId, s);
        });
    }
}
