/*
 * Rebuilds a MediaQueueContainerMetadata from a Parcel by looping over numbered fields until the
 * position reaches the bound from d3.a_2.x. It then passes that bound to d3.a_2.k before
 * constructing. Absent fields leave containerType and timeInterval at 0 and the name and both
 * lists at null.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;

public final class MediaQueueContainerMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = d3.a_2.x(parcel);
        int containerType = 0;
        String containerName = null;
        ArrayList<MediaMetadata> sections = null;
        ArrayList<WebImage> images = null;
        double timeInterval = 0.0;
        while (parcel.dataPosition() < validate) {
            int j = d3.a_2.q(parcel);
            switch (d3.a_2.l(j)) {
                case 2:
                    containerType = d3.a_2.s(parcel, j);
                    break;
                case 3:
                    containerName = d3.a_2.f(parcel, j);
                    break;
                // Fields 4 and 5 both go through d3.a_2.j, and the CREATOR passed in sets the
                // element type: MediaMetadata for sections and WebImage for images.
                case 4:
                    sections = d3.a_2.j(parcel, j, MediaMetadata.CREATOR);
                    break;
                case 5:
                    images = d3.a_2.j(parcel, j, WebImage.CREATOR);
                    break;
                case 6:
                    timeInterval = d3.a_2.o(parcel, j);
                    break;
                default:
                    d3.a_2.w(parcel, j);
                    break;
            }
        }
        d3.a_2.k(parcel, validate);
        return new MediaQueueContainerMetadata(containerType, containerName, sections, images, timeInterval);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaQueueContainerMetadata[i];
    }
}
