package app.viewmodel;

import app.viewmodel.a_2;

import z4.g_2;

public final class ViewModelExtras extends a_2 {
    public final <T> void put(a_2.b_2<T> key, T value) {
        g_2.e(key, "key");
        this.a().put(key, value);
    }

    public ViewModelExtras(a_2 initialExtras) {
        super();
        g_2.e(initialExtras, "initialExtras");
        // Entries of initialExtras are taken over once, here; later puts go only to this object's
        // map.
        this.a().putAll(initialExtras.a());
    }

    public ViewModelExtras() {
        this(a_2.a_3.b);
    }

}
