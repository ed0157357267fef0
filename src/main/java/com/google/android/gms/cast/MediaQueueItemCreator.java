/*
 * Rebuilds a MediaQueueItem from a Parcel by reading numbered fields into locals until the
 * position reaches the bound from d3.a_2.x. It then calls d3.a_2.k with that bound and builds the
 * item. Absent fields leave the doubles at 0.0, isAutoPlay false, i at 0 and the references null.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaQueueItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int validate = d3.a_2.x(parcel);
        double defaultValue = 0.0d;
        MediaInfo info = null;
        String customData = null;
        boolean isAutoPlay = false;
        double timeInterval = 0.0d;
        double playbackDuration = 0.0d;
        long[] activeTrackIds = null;
        while (parcel.dataPosition() < validate) {
            int j = d3.a_2.q(parcel);
            switch (d3.a_2.l(j)) {
                case 2:
                    info = d3.a_2.e(parcel, j, MediaInfo.CREATOR);
                    break;
                case 3:
                    i = d3.a_2.s(parcel, j);
                    break;
                case 4:
                    isAutoPlay = d3.a_2.m(parcel, j);
                    break;
                // Fields 5, 6 and 7 fill defaultValue, playbackDuration and timeInterval, and the
                // constructor takes them in that same order, so the three doubles are told apart
                // only by position.
                case 5:
                    defaultValue = d3.a_2.o(parcel, j);
                    break;
                case 6:
                    playbackDuration = d3.a_2.o(parcel, j);
                    break;
                case 7:
                    timeInterval = d3.a_2.o(parcel, j);
                    break;
                case 8:
                    activeTrackIds = d3.a_2.d(parcel, j);
                    break;
                case 9:
                    customData = d3.a_2.f(parcel, j);
                    break;
                default:
                    d3.a_2.w(parcel, j);
                    break;
            }
        }
        d3.a_2.k(parcel, validate);
        return new MediaQueueItem(info, i, isAutoPlay, defaultValue, playbackDuration, timeInterval, activeTrackIds, customData);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaQueueItem[i];
    }
}
