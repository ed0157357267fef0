/*
 * Rebuilds a VideoInfo from a Parcel by reading fields 2, 3 and 4 into width, height and colorMol
 * until the position reaches the bound from d3.a_2.x. It then passes that bound to d3.a_2.k and
 * builds the object. Any of the three that is absent stays 0, and a repeated field keeps its later
 * value.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = d3.a_2.x(parcel);
        int width = 0;
        int height = 0;
        int colorMol = 0;
        while (parcel.dataPosition() < validate) {
            int j = d3.a_2.q(parcel);
            switch (d3.a_2.l(j)) {
                case 2:
                    width = d3.a_2.s(parcel, j);
                    break;
                case 3:
                    height = d3.a_2.s(parcel, j);
                    break;
                case 4:
                    colorMol = d3.a_2.s(parcel, j);
                    break;
                default:
                    d3.a_2.w(parcel, j);
                    break;
            }
        }
        d3.a_2.k(parcel, validate);
        return new VideoInfo(width, height, colorMol);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VideoInfo[i];
    }
}
