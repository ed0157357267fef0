// Stands for the Cast Companion Library's manager registry: named cast managers, made by one factory.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CastManagerRegistry {
    private static final Map<String, BaseCastManager> MANAGERS = new LinkedHashMap<>();
    private static ManagerFactory factory;

    /** Makes a manager for a configuration. */
    public interface ManagerFactory {
        BaseCastManager create(Context context, CastConfiguration conf);
    }

    public static synchronized void setManagerFactory(ManagerFactory managerFactory) {
        factory = managerFactory;
    }

    /** Makes a manager through the factory and registers it under name, replacing an older one. */
    public static synchronized BaseCastManager createManager(Context context, String name, CastConfiguration conf) {
        BaseCastManager manager = factory.create(context, conf);
        MANAGERS.put(name, manager);
        return manager;
    }

    public static synchronized BaseCastManager getManager(String name) {
        return MANAGERS.get(name);
    }

    /** The manager registered first. */
    public static synchronized BaseCastManager getFirstManager() {
        return MANAGERS.isEmpty() ? null : MANAGERS.values().iterator().next();
    }
}
