// Stands for Play services' preconditions helper (renamed c3.f_2).
package c3;

public final class f_2 {
    public static <T> T j(T value, Object message) {
        if (value == null)
            throw new NullPointerException(String.valueOf(message));
        return value;
    }
}
