/*
 * Rebuilds a MediaQueueData from a Parcel with the same loop as the sibling creators. Numbered
 * fields are read into defaulted locals until the position reaches the bound from d3.a_2.x,
 * d3.a_2.k then receives that bound, and the constructor gets the locals. Missing fields stay
 * null, 0 or false.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class MediaQueueDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // i holds field 9. It is declared apart from the others but is passed as the eighth
        // constructor argument, between items and startTime.
        int i = 0;
        int validate = d3.a_2.x(parcel);
        String id = null;
        String name = null;
        int queueType = 0;
        String description = null;
        MediaQueueContainerMetadata containerMetadata = null;
        int repeatMode = 0;
        ArrayList<MediaQueueItem> items = null;
        long startTime = 0;
        boolean isShuffleEnabled = false;
        while (parcel.dataPosition() < validate) {
            int j = d3.a_2.q(parcel);
            switch (d3.a_2.l(j)) {
                case 2:
                    id = d3.a_2.f(parcel, j);
                    break;
                case 3:
                    name = d3.a_2.f(parcel, j);
                    break;
                case 4:
                    queueType = d3.a_2.s(parcel, j);
                    break;
                case 5:
                    description = d3.a_2.f(parcel, j);
                    break;
                case 6:
                    // Nested objects reuse their own creators: field 6 is read with
                    // MediaQueueContainerMetadata.CREATOR, and field 8 is read as a list through
                    // MediaQueueItem.CREATOR.
                    containerMetadata = d3.a_2.e(parcel, j, MediaQueueContainerMetadata.CREATOR);
                    break;
                case 7:
                    repeatMode = d3.a_2.s(parcel, j);
                    break;
                case 8:
                    items = d3.a_2.j(parcel, j, MediaQueueItem.CREATOR);
                    break;
                case 9:
                    i = d3.a_2.s(parcel, j);
                    break;
                case 10:
                    startTime = d3.a_2.u(parcel, j);
                    break;
                case 11:
                    isShuffleEnabled = d3.a_2.m(parcel, j);
                    break;
                default:
                    d3.a_2.w(parcel, j);
                    break;
            }
        }
        d3.a_2.k(parcel, validate);
        return new MediaQueueData(id, name, queueType, description, containerMetadata, repeatMode, items, i, startTime, isShuffleEnabled);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaQueueData[i];
    }
}
