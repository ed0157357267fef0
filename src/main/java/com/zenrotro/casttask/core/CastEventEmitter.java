package com.zenrotro.casttask.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrotro.casttask.services.HelperService;
import com.zenrotro.casttask.ui.QueryCastEvent;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl;

/**
 * Consumer of the media manager: on a player state change, the receiver application connecting or
 * disconnecting, or a volume change, asks Tasker to query the cast event condition. The event code
 * (as QueryCastEvent numbers it) and the %ct values travel as pass-through data to the
 * QueryReceiver.
 */
public class CastEventEmitter extends BaseCastConsumerImpl {
    // Indexed by MediaStatus.PLAYER_STATE_*: unknown, idle, playing, paused, buffering.
    private static final int[] EVENTS = {3, 2, 4, 5, 1};
    private static final String[] STATES = {"unknown", "idle", "playing", "paused", "buffering"};

    private final Context context;
    private final VideoCastManager manager;
    private int state = -1;

    public CastEventEmitter(Context context, VideoCastManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public void onApplicationConnected() {
        emit(6);
    }

    @Override
    public void onApplicationDisconnected() {
        state = -1;
        emit(7);
    }

    @Override
    public void onStatusUpdated() {
        int now = manager.getPlaybackStatus();
        if (now != state)
            emit(EVENTS[state = now]);
    }

    @Override
    public void onVolumeChanged() {
        emit(8);
    }

    /** The values are those of the query action (CastStatusFetcher), where a status is known. */
    private void emit(int event) {
        Bundle data = new Bundle();
        data.putString("%ctevent", Integer.toString(event));
        RemoteMediaPlayer player = manager.getRemoteMediaPlayer();
        MediaStatus ms = player == null ? null : player.getMediaStatus();
        if (ms != null) {
            data.putString("%ctplayerstatus", STATES[ms.getPlayerState()]);
            data.putString("%ctvolume", Integer.toString((int) (ms.getStreamVolume() * 100)));
            data.putString("%ctmute", Boolean.toString(ms.isMute()));
            data.putString("%ctposition", Long.toString(player.getApproximateStreamPosition() / 1000));
            MediaMetadata md = ms.getMediaInfo() == null ? null : ms.getMediaInfo().getMetadata();
            if (md != null) {
                data.putString("%cttitle", md.getString(MediaMetadata.KEY_TITLE));
                if (md.getImages().size() > 0 && !md.getImages().get(0).getUrl().equals(HelperService.defaultImageUri))
                    data.putString("%ctimage", md.getImages().get(0).getUrl().toString());
            }
        }
        context.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
                .putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", QueryCastEvent.class.getName())
                .putExtra("net.dinglisch.android.tasker.extras.PASS_THROUGH_DATA", data));
    }
}
