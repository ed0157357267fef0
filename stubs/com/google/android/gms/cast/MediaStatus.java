// Stands for the Cast SDK's MediaStatus: the receiver's media state, as the media channel reports it.
package com.google.android.gms.cast;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON form: {"playerState": PLAYER_STATE_*, "position": ms, "volume": 0..1, "muted": bool, "media": MediaInfo JSON or absent}. */
public final class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    private final MediaInfo media;
    private final int playerState;
    private final long position;
    private final double volume;
    private final boolean muted;

    public MediaStatus(JSONObject o) throws JSONException {
        JSONObject m = o.optJSONObject("media");
        media = m == null ? null : new MediaInfo(m);
        playerState = o.getInt("playerState");
        position = o.optLong("position");
        volume = o.optDouble("volume", 1);
        muted = o.optBoolean("muted");
    }

    public MediaInfo getMediaInfo() {
        return media;
    }

    public int getPlayerState() {
        return playerState;
    }

    /** Stream position in ms. */
    public long getStreamPosition() {
        return position;
    }

    public double getStreamVolume() {
        return volume;
    }

    public boolean isMute() {
        return muted;
    }
}
