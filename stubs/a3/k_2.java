// Stands for Play services' result callback (renamed; the code never names it): takes one result.
package a3;

public interface k_2<R> {
    void a(R result);
}
