// Stands for the Cast SDK's AdBreakClipInfo: one ad clip, as the creator AdBreakClipInfoCreator reads it.
package com.google.android.gms.cast;

public final class AdBreakClipInfo {
    /**
     * Public fields here replace the getters of the Cast SDK class, such as getId and getTitle.
     */
    public final String id, title, contentId, contentType, clickThroughUrl, imageUrl, extraInfo, vastTag, trackingId;
    public final long startTime, duration;
    public final VastAdsRequest request;

    AdBreakClipInfo(String id, String title, long startTime, String contentId, String contentType, String clickThroughUrl, String imageUrl,
                    String extraInfo, String vastTag, long duration, String trackingId, VastAdsRequest request) {
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.contentId = contentId;
        this.contentType = contentType;
        this.clickThroughUrl = clickThroughUrl;
        this.imageUrl = imageUrl;
        this.extraInfo = extraInfo;
        this.vastTag = vastTag;
        this.duration = duration;
        this.trackingId = trackingId;
        this.request = request;
    }
}
