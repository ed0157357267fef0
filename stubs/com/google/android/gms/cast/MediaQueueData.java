// Stands for the Cast SDK's MediaQueueData: a media queue, as the creator MediaQueueDataCreator reads it.
package com.google.android.gms.cast;

import java.util.List;

/**
 * Fields are public and final here; the SDK class has getters and a Builder instead.
 */
public final class MediaQueueData {
    public final String id, name, description;
    public final int queueType, repeatMode, startIndex;
    public final MediaQueueContainerMetadata container;
    public final List<MediaQueueItem> items;
    public final long startTime;
    public final boolean shuffle;

    MediaQueueData(String id, String name, int queueType, String description, MediaQueueContainerMetadata container, int repeatMode,
                   List<MediaQueueItem> items, int startIndex, long startTime, boolean shuffle) {
        this.id = id;
        this.name = name;
        this.queueType = queueType;
        this.description = description;
        this.container = container;
        this.repeatMode = repeatMode;
        this.items = items;
        this.startIndex = startIndex;
        this.startTime = startTime;
        this.shuffle = shuffle;
    }
}
