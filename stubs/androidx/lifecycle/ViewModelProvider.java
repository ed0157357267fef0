// Stands for AndroidX lifecycle's ViewModelProvider; only its Factory is used.
package androidx.lifecycle;

import app.viewmodel.CreationExtras;

public class ViewModelProvider {
    /** Creates view models: create(Class) from the class alone, create(Class, CreationExtras) with extras. */
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);

        <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras);
    }
}
