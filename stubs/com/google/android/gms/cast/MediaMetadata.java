// Stands for the Cast SDK's MediaMetadata: a media item's type, string fields and images.
package com.google.android.gms.cast;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** JSON form: {"metadataType": type, "images": [url, ...], key: value, ...}; a parcel carries it as a string. */
public final class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final int MEDIA_TYPE_USER = 100;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    /**
     * As with MediaInfo, this stub is not Parcelable, and its creator reads one JSON string
     * instead of separate fields.
     */
    public static final Parcelable.Creator<MediaMetadata> CREATOR = new Parcelable.Creator<MediaMetadata>() {
        @Override
        public MediaMetadata createFromParcel(Parcel p) {
            try {
                return new MediaMetadata(new JSONObject(p.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public MediaMetadata[] newArray(int size) {
            return new MediaMetadata[size];
        }
    };

    private final int type;
    private final Map<String, String> strings = new HashMap<>();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        type = mediaType;
    }

    MediaMetadata(JSONObject o) throws JSONException {
        this(o.optInt("metadataType"));
        JSONArray urls = o.optJSONArray("images");
        for (int i = 0; urls != null && i < urls.length(); i++)
            images.add(new WebImage(Uri.parse(urls.getString(i))));
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("metadataType") && !key.equals("images"))
                strings.put(key, o.isNull(key) ? null : o.getString(key));
        }
    }

    /**
     * Any key takes a string here; the SDK throws IllegalArgumentException when the key's type is
     * not string.
     */
    public void putString(String key, String value) {
        strings.put(key, value);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }

    JSONObject toJson() throws JSONException {
        JSONArray urls = new JSONArray();
        for (WebImage image : images)
            urls.put(image.getUrl().toString());
        return new JSONObject(strings).put("metadataType", type).put("images", urls);
    }
}
