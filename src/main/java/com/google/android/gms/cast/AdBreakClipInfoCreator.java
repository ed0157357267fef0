/*
 * Rebuilds an AdBreakClipInfo from a Parcel. A loop reads one numbered field per pass until the
 * parcel position reaches the bound returned by d3.a_2.x, and each value goes into a local that
 * starts as null or 0. After the loop the same bound goes to d3.a_2.k, and only then are the
 * locals passed to the constructor. A field the parcel lacks keeps its default, and a field number
 * seen twice keeps the later value.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdBreakClipInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = d3.a_2.x(parcel);
        VastAdsRequest request = null;
        String id = null;
        String title = null;
        long startTime = 0;
        String contentId = null;
        String contentType = null;
        String clickThroughUrl = null;
        String imageUrl = null;
        String extraInfo = null;
        long duration = 0;
        String vastTag = null;
        String trackingId = null;
        while (parcel.dataPosition() < validate) {
            int j = d3.a_2.q(parcel);
            switch (d3.a_2.l(j)) {
                case 2:
                    id = d3.a_2.f(parcel, j);
                    break;
                case 3:
                    title = d3.a_2.f(parcel, j);
                    break;
                case 4:
                    startTime = d3.a_2.u(parcel, j);
                    break;
                case 5:
                    contentId = d3.a_2.f(parcel, j);
                    break;
                case 6:
                    contentType = d3.a_2.f(parcel, j);
                    break;
                case 7:
                    clickThroughUrl = d3.a_2.f(parcel, j);
                    break;
                case 8:
                    imageUrl = d3.a_2.f(parcel, j);
                    break;
                case 9:
                    extraInfo = d3.a_2.f(parcel, j);
                    break;
                // Field 10 fills vastTag and field 11 fills duration, but the constructor takes
                // vastTag before duration, so match parcel numbers to arguments by name, not by
                // position.
                case 10:
                    vastTag = d3.a_2.f(parcel, j);
                    break;
                case 11:
                    duration = d3.a_2.u(parcel, j);
                    break;
                case 12:
                    trackingId = d3.a_2.f(parcel, j);
                    break;
                case 13:
                    request = d3.a_2.e(parcel, j, VastAdsRequest.CREATOR);
                    break;
                default:
                    d3.a_2.w(parcel, j);
                    break;
            }
        }
        d3.a_2.k(parcel, validate);
        return new AdBreakClipInfo(id, title, startTime, contentId, contentType, clickThroughUrl, imageUrl, extraInfo, vastTag, duration, trackingId, request);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdBreakClipInfo[i];
    }
}
