// Stands for the media channel's listener (renamed l0_2): passes each new media status on to the player's status listener.
package com.google.android.gms.cast;

final class l0_2 implements Runnable {
    private final c_2 player;

    l0_2(c_2 player) {
        this.player = player;
    }

    @Override
    public void run() {
        c_2.E(player);
    }
}
