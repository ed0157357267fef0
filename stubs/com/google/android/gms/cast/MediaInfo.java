// Stands for the Cast SDK's MediaInfo: one media item (URL, content type, stream type, duration, metadata).
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/** Travels on the media channel as the JSON of toJson(); a parcel carries that JSON as a string. */
public final class MediaInfo {
    /**
     * Unlike the Cast SDK's MediaInfo, this stub class does not implement Parcelable, and its
     * creator reads a single JSON string, so a parcel that does not hold such a string, or one
     * without contentId, throws IllegalArgumentException.
     */
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final long UNKNOWN_DURATION = -1;
    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel p) {
            try {
                return new MediaInfo(new JSONObject(p.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    private final String contentId;
    private String contentType;
    private int streamType;
    private long duration = UNKNOWN_DURATION;
    private MediaMetadata metadata;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    MediaInfo(JSONObject o) throws JSONException {
        this(o.getString("contentId"));
        contentType = o.optString("contentType", null);
        streamType = o.optInt("streamType");
        duration = o.optLong("duration", UNKNOWN_DURATION);
        JSONObject m = o.optJSONObject("metadata");
        metadata = m == null ? null : new MediaMetadata(m);
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public long getStreamDuration() {
        return duration;
    }

    JSONObject toJson() {
        try {
            return new JSONObject().put("contentId", contentId).put("contentType", contentType).put("streamType", streamType)
                    .put("duration", duration).put("metadata", metadata == null ? null : metadata.toJson());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setStreamDuration(long duration) {
            info.duration = duration;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
