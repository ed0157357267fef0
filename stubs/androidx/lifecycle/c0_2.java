// Stands for AndroidX lifecycle's ViewModel (renamed).
package androidx.lifecycle;

public abstract class c0_2 {
}
