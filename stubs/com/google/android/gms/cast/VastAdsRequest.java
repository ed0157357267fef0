// Stands for the Cast SDK's VastAdsRequest: the ad tag of an ad clip; a parcel carries the tag URL as a string.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class VastAdsRequest {
    public static final Parcelable.Creator<VastAdsRequest> CREATOR = new Parcelable.Creator<VastAdsRequest>() {
        @Override
        public VastAdsRequest createFromParcel(Parcel p) {
            return new VastAdsRequest(p.readString());
        }

        @Override
        public VastAdsRequest[] newArray(int size) {
            return new VastAdsRequest[size];
        }
    };

    public final String adTagUrl;

    VastAdsRequest(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }
}
