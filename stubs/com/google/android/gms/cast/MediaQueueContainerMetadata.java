// Stands for the Cast SDK's MediaQueueContainerMetadata: a queue's container (type, name, sections, images, duration).
package com.google.android.gms.cast;

import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;

import java.util.List;

/**
 * Unlike the SDK class, which has getters and a Builder, this stub exposes bare fields.
 */
public final class MediaQueueContainerMetadata {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MediaQueueContainerMetadata> CREATOR = new MediaQueueContainerMetadataCreator();

    public final int containerType;
    public final String name;
    public final List<MediaMetadata> sections;
    public final List<WebImage> images;
    public final double duration;

    MediaQueueContainerMetadata(int containerType, String name, List<MediaMetadata> sections, List<WebImage> images, double duration) {
        this.containerType = containerType;
        this.name = name;
        this.sections = sections;
        this.images = images;
        this.duration = duration;
    }
}
