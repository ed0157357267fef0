package app.viewmodel;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.e0_2;

import app.viewmodel.a_2;

import z4.g_2;

public final class ViewModelFactory implements d0_2.b_2 {

    private final ViewModelInitializer<?>[] initializers;

    @Override
    public c0_2 a(Class modelClass) {
        return e0_2.a(this, modelClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends c0_2> T b(Class<T> modelClass, a_2 extras) {
        g_2.e(modelClass, "modelClass");
        g_2.e(extras, "extras");

        // The last initializer registered for the class wins
        c0_2 viewModel = null;
        for (ViewModelInitializer<?> initializer : initializers) {
            if (g_2.a(initializer.getModelClass(), modelClass)) {
                Object instance = initializer.getInitializer().h(extras);
                // A match whose result is not a c0_2 resets viewModel to null, even if an earlier
                // initializer had succeeded.
                if (instance instanceof c0_2) {
                    viewModel = (c0_2) instance;
                } else {
                    viewModel = null;
                }
            }
        }

        // Null here means no initializer matched, or the last match produced no c0_2.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        } else {
            // Unchecked cast; nothing checks the instance against T beyond it being a c0_2.
            return (T) viewModel;
        }
    }

    public ViewModelFactory(ViewModelInitializer<?>... initializers) {
        g_2.e(initializers, "initializers");
        // Keeps the caller's array itself, not a copy.
        this.initializers = initializers;
    }
}
