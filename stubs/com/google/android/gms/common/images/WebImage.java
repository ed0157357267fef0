// Stands for Play services' WebImage: an image URL.
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class WebImage {
    /** Reads the URL as a string. */
    public static final Parcelable.Creator<WebImage> CREATOR = new Parcelable.Creator<WebImage>() {
        @Override
        public WebImage createFromParcel(Parcel p) {
            return new WebImage(Uri.parse(p.readString()));
        }

        @Override
        public WebImage[] newArray(int size) {
            return new WebImage[size];
        }
    };

    private final Uri imageUrl;

    public WebImage(Uri url) {
        imageUrl = url;
    }

    public Uri getUrl() {
        return imageUrl;
    }
}
