/*
 * Rebuilds a MediaTrack from a Parcel. Numbered fields are read into locals until the position
 * reaches the bound from d3.a_2.x, d3.a_2.k then receives that bound, and the constructor is
 * called. When a field is absent, the id, type and subtype stay 0, and the strings and the roles
 * list stay null.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class MediaTrackCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = d3.a_2.x(parcel);
        long id = 0;
        int type = 0;
        String contentId = null;
        String contentType = null;
        String name = null;
        String language = null;
        String rawData = null;
        int subtype = 0;
        ArrayList<String> roles = null;
        while (parcel.dataPosition() < validate) {
            int j = d3.a_2.q(parcel);
            switch (d3.a_2.l(j)) {
                case 2:
                    id = d3.a_2.u(parcel, j);
                    break;
                case 3:
                    type = d3.a_2.s(parcel, j);
                    break;
                case 4:
                    contentId = d3.a_2.f(parcel, j);
                    break;
                case 5:
                    contentType = d3.a_2.f(parcel, j);
                    break;
                case 6:
                    name = d3.a_2.f(parcel, j);
                    break;
                case 7:
                    language = d3.a_2.f(parcel, j);
                    break;
                // subtype (field 8) comes before roles (field 9) in both the parcel numbering and
                // the constructor's argument list.
                case 8:
                    subtype = d3.a_2.s(parcel, j);
                    break;
                case 9:
                    // roles is read through d3.a_2.h without a CREATOR and lands in an
                    // ArrayList<String>, unlike the object lists in the sibling creators.
                    roles = d3.a_2.h(parcel, j);
                    break;
                // Field 10 arrives last but is not passed as a plain string. It goes through
                // CastUtils.jsonStringToJsonObject before it reaches the constructor.
                case 10:
                    rawData = d3.a_2.f(parcel, j);
                    break;
                default:
                    d3.a_2.w(parcel, j);
                    break;
            }
        }
        d3.a_2.k(parcel, validate);
        return new MediaTrack(id, type, contentId, contentType, name, language, subtype, roles, x2.CastUtils.jsonStringToJsonObject(rawData));
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaTrack[i];
    }
}
