// Stands for Kotlin's Function1 (renamed); h = invoke.
package y4;

public interface l_2<P, R> {
    R h(P p);
}
