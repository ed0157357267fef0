/*
 * Holds a cast target's display name and id and carries them either in a Parcel or as one string.
 * serialize() joins name and id around the character with code 7, and parse() splits such a string
 * back into the two fields. The setters ignore null, so values set through them stay non-null.
 */
package com.zenrotro.casttask.core;

import android.os.Parcel;
import android.os.Parcelable;

public class CastTarget implements Parcelable {

    private String name = "";
    private String id = "";

    public CastTarget() {
    }

    public void parse(String str, int version) {
        String[] parts;

        // The limit of -1 keeps trailing empty strings, so a string ending in the separator yields
        // an empty id rather than one part. A name or id that itself contains the separator gives
        // three parts and is rejected.
        parts = str.split(new String(new char[] {7}), -1);

        if( parts.length != 2 )
            throw new IllegalArgumentException("Malformed file");

        try {
            this.name = parts[0];
            this.id = parts[1];
        }
        catch(Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Name is written before id, and the Parcel constructor reads them in that same order, so the
     * two must change together.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeString(this.id);
    }

    protected CastTarget(Parcel pin) {
        this.name = pin.readString();
        this.id = pin.readString();
    }

    public String getId() { return this.id; }

    public String getName() { return this.name; }

    public String serialize() {
        return this.name + new String(new char[] {7}) + this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setId(String id) {
        if( id != null )
            this.id = id;
    }

    public void setName(String name) {
        if( name != null )
            this.name = name;
    }


    public static final Creator<CastTarget> CREATOR = new Creator<CastTarget>() {
        public CastTarget createFromParcel(Parcel in) {
            return new CastTarget(in);
        }

        public CastTarget[] newArray(int size) {
            return new CastTarget[size];
        }
    };

    @Override
    public String toString() {
        return this.name;
    }
}
