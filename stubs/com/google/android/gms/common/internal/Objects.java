// Stands for Play services' Objects helper.
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class Objects {
    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
