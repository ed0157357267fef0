// Stands for the Cast SDK's MediaTrack: a text, audio or video track, as the creator MediaTrackCreator reads it.
package com.google.android.gms.cast;

import org.json.JSONObject;

import java.util.List;

public final class MediaTrack {
    public final long id;
    public final int type, subtype;
    public final String contentId, contentType, name, language;
    public final List<String> roles;
    public final JSONObject customData;

    MediaTrack(long id, int type, String contentId, String contentType, String name, String language, int subtype, List<String> roles,
               JSONObject customData) {
        this.id = id;
        this.type = type;
        this.contentId = contentId;
        this.contentType = contentType;
        this.name = name;
        this.language = language;
        this.subtype = subtype;
        this.roles = roles;
        this.customData = customData;
    }
}
