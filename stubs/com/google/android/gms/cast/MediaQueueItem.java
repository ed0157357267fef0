// Stands for the Cast SDK's MediaQueueItem: one item of a media queue, as the creator MediaQueueItemCreator reads it.
package com.google.android.gms.cast;

import android.os.Parcelable;

public final class MediaQueueItem {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MediaQueueItem> CREATOR = new MediaQueueItemCreator();

    public final MediaInfo media;
    public final int itemId;
    public final boolean autoplay;
    public final double startTime, playbackDuration, preloadTime;
    public final long[] activeTrackIds;
    /**
     * Custom data is a JSON string here; the SDK returns a JSONObject from getCustomData().
     */
    public final String customDataJson;

    MediaQueueItem(MediaInfo media, int itemId, boolean autoplay, double startTime, double playbackDuration, double preloadTime,
                   long[] activeTrackIds, String customDataJson) {
        this.media = media;
        this.itemId = itemId;
        this.autoplay = autoplay;
        this.startTime = startTime;
        this.playbackDuration = playbackDuration;
        this.preloadTime = preloadTime;
        this.activeTrackIds = activeTrackIds;
        this.customDataJson = customDataJson;
    }
}
