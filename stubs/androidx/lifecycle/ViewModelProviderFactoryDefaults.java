// Stands for the default body of AndroidX lifecycle's ViewModelProvider.Factory.create(Class).
package androidx.lifecycle;

public final class ViewModelProviderFactoryDefaults {
    public static ViewModel create(ViewModelProvider.Factory factory, Class<?> modelClass) {
        throw new UnsupportedOperationException("Factory can't create " + modelClass.getName() + " without extras");
    }
}
