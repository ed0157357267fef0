package app.viewmodel;

import androidx.lifecycle.c0_2;

import app.viewmodel.a_2;

import y4.l_2;

import z4.g_2;

/**
 * Pairs a model class with the function that builds it from the extras.
 */
public final class ViewModelInitializer<T extends c0_2> {
    private final Class<T> modelClass;
    private final l_2<a_2, T> initializer;

    public final Class<T> getModelClass() {
        return this.modelClass;
    }

    public final l_2<a_2, T> getInitializer() {
        return this.initializer;
    }

    @SuppressWarnings("unchecked")
    public ViewModelInitializer(Class<T> clazz, l_2<? super a_2, ? extends T> initializer) {
        g_2.e(clazz, "clazz");
        g_2.e(initializer, "initializer");
        this.modelClass = clazz;
        // The cast holds because a function accepting any supertype of a_2 and returning a subtype
        // of T can serve as l_2<a_2, T>.
        this.initializer = (l_2<a_2, T>) (l_2) initializer;
    }

}
