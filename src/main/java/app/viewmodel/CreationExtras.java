package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extras handed to view-model builders: values stored under typed keys.
 */
public abstract class CreationExtras {
    private final Map<Key<?>, Object> map = new LinkedHashMap<>();

    public final Map<Key<?>, Object> getMap() {
        return this.map;
    }

    public interface Key<T> {
    }

    /**
     * The shared empty extras.
     */
    public static final class Empty extends CreationExtras {
        public static final CreationExtras INSTANCE = new Empty();

        private Empty() {
        }
    }
}
