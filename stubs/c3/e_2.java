// Stands for Play services' Objects helper (renamed c3.e_2).
package c3;

import java.util.Arrays;

public final class e_2 {
    public static int c(Object... values) {
        return Arrays.hashCode(values);
    }
}
