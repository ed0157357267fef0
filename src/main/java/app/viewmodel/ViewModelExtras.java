/*
 * Mutable creation extras. Construction copies every entry of an initial extras object into this
 * object's own map, and put later adds values by key.
 */
package app.viewmodel;

import app.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelExtras extends CreationExtras {
    public final <T> void put(CreationExtras.Key<T> key, T value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.getMap().put(key, value);
    }

    public ViewModelExtras(CreationExtras initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.getMap().putAll(initialExtras.getMap());
    }

    public ViewModelExtras() {
        this(CreationExtras.Empty.INSTANCE);
    }

}
