package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a model class with the function that builds it from the extras.
 */
public final class ViewModelInitializer<T extends ViewModel> {
    private final Class<T> modelClass;
    private final Function1<CreationExtras, T> initializer;

    public final Class<T> getModelClass() {
        return this.modelClass;
    }

    public final Function1<CreationExtras, T> getInitializer() {
        return this.initializer;
    }

    @SuppressWarnings("unchecked")
    public ViewModelInitializer(Class<T> clazz, Function1<? super CreationExtras, ? extends T> initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.modelClass = clazz;
        // The cast holds because a function accepting any supertype of CreationExtras and returning a subtype
        // of T can serve as Function1<CreationExtras, T>.
        this.initializer = (Function1<CreationExtras, T>) (Function1) initializer;
    }

}
