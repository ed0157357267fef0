// Stands for the Cast Companion Library's VideoCastManager: adds the remote media player of the connected receiver application, its state and volume.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.view.KeyEvent;

import cast.errors.CastConnectionException;
import cast.errors.CastIoException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.RemoteMediaPlayer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The player is attached once the receiver application connects; its first status has arrived when onApplicationConnected returns. */
public abstract class VideoCastManager extends BaseCastManager {
    private volatile RemoteMediaPlayer player;
    private double volume = -1;
    private boolean muted;

    protected VideoCastManager(Context context, CastConfiguration conf) {
        super(context, conf);
    }

    @Override
    protected void onApplicationConnected(ApplicationMetadata metadata, String statusText, String sessionId, boolean launched) throws CastIoException {
        super.onApplicationConnected(metadata, statusText, sessionId, launched);
        RemoteMediaPlayer p = new RemoteMediaPlayer();
        p.setOnStatusUpdatedListener(() -> status(p.getMediaStatus()));
        try {
            Cast.CastApi.setMessageReceivedCallbacks(mApiClient, p.getNamespace(), p);
        } catch (IOException e) {
            throw new CastIoException(e.getMessage(), e);
        }
        player = p;
        p.requestStatus(mApiClient).await(30, TimeUnit.SECONDS);
    }

    @Override
    protected void disconnectDevice() {
        super.disconnectDevice();
        player = null;
        volume = -1;
    }

    /** Consumers hear of every status, and of a volume or mute change after the first status. */
    private void status(MediaStatus s) {
        boolean changed = volume >= 0 && (s.getStreamVolume() != volume || s.isMute() != muted);
        volume = s.getStreamVolume();
        muted = s.isMute();
        for (com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl consumer : consumers()) {
            consumer.onStatusUpdated();
            if (changed)
                consumer.onVolumeChanged();
        }
    }

    /** The remote media player; null while no receiver application is connected. */
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return player;
    }

    private MediaStatus status() {
        RemoteMediaPlayer p = player;
        return p == null ? null : p.getMediaStatus();
    }

    public int getPlaybackStatus() {
        MediaStatus s = status();
        return s == null ? MediaStatus.PLAYER_STATE_UNKNOWN : s.getPlayerState();
    }

    /** Stream volume, 0..1. */
    public double getStreamVolume() {
        MediaStatus s = status();
        return s == null ? 0 : s.getStreamVolume();
    }

    public boolean isStreamMute() {
        MediaStatus s = status();
        return s != null && s.isMute();
    }

    private RemoteMediaPlayer connectedPlayer() throws CastIoException, CastConnectionException {
        checkConnectivity();
        RemoteMediaPlayer p = player;
        if (p == null)
            throw new CastIoException();
        return p;
    }

    public void setStreamMute(boolean mute) throws CastIoException, CastConnectionException {
        connectedPlayer().t(mApiClient, mute);
    }

    public void setStreamVolume(double volume) throws CastIoException, CastConnectionException {
        connectedPlayer().v(mApiClient, volume);
    }

    /** Volume keys change the stream volume by step while a player is connected. */
    public boolean onDispatchVolumeKeyEvent(KeyEvent event, double step) {
        int key = event.getKeyCode();
        RemoteMediaPlayer p = player;
        if (p == null || !isConnected() || key != KeyEvent.KEYCODE_VOLUME_UP && key != KeyEvent.KEYCODE_VOLUME_DOWN)
            return false;
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            p.v(mApiClient, Math.max(0, Math.min(1, getStreamVolume() + (key == KeyEvent.KEYCODE_VOLUME_UP ? step : -step))));
        return true;
    }
}
