// Stands for AndroidX lifecycle's ViewModelProvider (renamed); only its Factory is used.
package androidx.lifecycle;

import app.viewmodel.a_2;

public class d0_2 {
    /** Creates view models: a from the class alone, b with extras. */
    public interface b_2 {
        <T extends c0_2> T a(Class<T> modelClass);

        <T extends c0_2> T b(Class<T> modelClass, a_2 extras);
    }
}
