// Stands for the media channel's listener (renamed l0_2): passes each new media status on to the player's status listener.
package com.google.android.gms.cast;

final class l0_2 implements Runnable {
    private final RemoteMediaPlayer player;

    l0_2(RemoteMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        RemoteMediaPlayer.E(player);
    }
}
