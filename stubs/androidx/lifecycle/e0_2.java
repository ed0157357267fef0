// Stands for the default body of AndroidX lifecycle's ViewModelProvider.Factory.create(Class) (renamed).
package androidx.lifecycle;

public final class e0_2 {
    public static c0_2 a(d0_2.b_2 factory, Class<?> modelClass) {
        throw new UnsupportedOperationException("Factory can't create " + modelClass.getName() + " without extras");
    }
}
