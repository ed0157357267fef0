package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviderFactoryDefaults;

import app.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    private final ViewModelInitializer<?>[] initializers;

    @Override
    public ViewModel create(Class modelClass) {
        return ViewModelProviderFactoryDefaults.create(this, modelClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");

        // The last initializer registered for the class wins
        ViewModel viewModel = null;
        for (ViewModelInitializer<?> initializer : initializers) {
            if (Intrinsics.areEqual(initializer.getModelClass(), modelClass)) {
                Object instance = initializer.getInitializer().invoke(extras);
                // A match whose result is not a ViewModel resets viewModel to null, even if an earlier
                // initializer had succeeded.
                if (instance instanceof ViewModel) {
                    viewModel = (ViewModel) instance;
                } else {
                    viewModel = null;
                }
            }
        }

        // Null here means no initializer matched, or the last match produced no ViewModel.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        } else {
            // Unchecked cast; nothing checks the instance against T beyond it being a ViewModel.
            return (T) viewModel;
        }
    }

    public ViewModelFactory(ViewModelInitializer<?>... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        // Keeps the caller's array itself, not a copy.
        this.initializers = initializers;
    }
}
