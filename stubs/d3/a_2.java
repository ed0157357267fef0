// Stands for Play services' safe-parcel reader (renamed d3.a_2).
package d3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Layout: an object is a header followed by its fields; each field is a header followed by its
 * value as Parcel writes it (writeString, writeLong, writeInt, writeDouble, writeInt 0/1 for a
 * boolean, writeLongArray, writeStringList; a list of objects as a count, then 1 and the object per
 * item; a nested object as its creator reads it). A header is one int: the field id in the low
 * 16 bits, the size of what follows in bytes in the high 16 bits.
 */
public final class a_2 {
    /** Reads the object header; returns the position where the object ends. */
    public static int x(Parcel p) {
        int header = q(p);
        return p.dataPosition() + (header >>> 16);
    }

    public static int q(Parcel p) {
        return p.readInt();
    }

    public static int l(int header) {
        return header & 0xFFFF;
    }

    public static String f(Parcel p, int header) {
        return p.readString();
    }

    public static long u(Parcel p, int header) {
        return p.readLong();
    }

    public static int s(Parcel p, int header) {
        return p.readInt();
    }

    public static double o(Parcel p, int header) {
        return p.readDouble();
    }

    public static boolean m(Parcel p, int header) {
        return p.readInt() != 0;
    }

    public static long[] d(Parcel p, int header) {
        return p.createLongArray();
    }

    public static ArrayList<String> h(Parcel p, int header) {
        return p.createStringArrayList();
    }

    public static <T> T e(Parcel p, int header, Parcelable.Creator<T> creator) {
        int end = p.dataPosition() + (header >>> 16);
        T value = creator.createFromParcel(p);
        p.setDataPosition(end);
        return value;
    }

    public static <T> ArrayList<T> j(Parcel p, int header, Parcelable.Creator<T> creator) {
        return p.createTypedArrayList(creator);
    }

    /** Skips a field. */
    public static void w(Parcel p, int header) {
        p.setDataPosition(p.dataPosition() + (header >>> 16));
    }

    public static void k(Parcel p, int end) {
        if (p.dataPosition() != end)
            throw new IllegalStateException("Overread allowed size end=" + end);
    }
}
