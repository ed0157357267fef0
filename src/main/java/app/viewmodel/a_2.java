package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extras handed to view-model builders: values stored under typed keys.
 */
public abstract class a_2 {
    private final Map<b_2<?>, Object> map = new LinkedHashMap<>();

    public final Map<b_2<?>, Object> a() {
        return this.map;
    }

    public interface b_2<T> {
    }

    /**
     * The shared empty extras.
     */
    public static final class a_3 extends a_2 {
        public static final a_2 b = new a_3();

        private a_3() {
        }
    }
}
