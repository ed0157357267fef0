// Stands for Kotlin's kotlin.jvm.internal.Intrinsics (renamed).
package z4;

import java.util.Objects;

public final class g_2 {
    public static void e(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static boolean a(Object x, Object y) {
        return Objects.equals(x, y);
    }
}
