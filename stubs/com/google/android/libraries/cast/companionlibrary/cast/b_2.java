// Stands for the Cast Companion Library's manager registry (renamed b_2): named cast managers, made by one factory.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 {
    private static final Map<String, BaseCastManager> MANAGERS = new LinkedHashMap<>();
    private static a_3 factory;

    /** Makes a manager for a configuration. */
    public interface a_3 {
        BaseCastManager a(Context context, CastConfiguration conf);
    }

    public static synchronized void d(a_3 managerFactory) {
        factory = managerFactory;
    }

    /** Makes a manager through the factory and registers it under name, replacing an older one. */
    public static synchronized BaseCastManager a(Context context, String name, CastConfiguration conf) {
        BaseCastManager manager = factory.a(context, conf);
        MANAGERS.put(name, manager);
        return manager;
    }

    public static synchronized BaseCastManager c(String name) {
        return MANAGERS.get(name);
    }

    /** The manager registered first. */
    public static synchronized BaseCastManager b() {
        return MANAGERS.isEmpty() ? null : MANAGERS.values().iterator().next();
    }
}
