// Stands for AndroidX lifecycle's ViewModel.
package androidx.lifecycle;

public abstract class ViewModel {
}
