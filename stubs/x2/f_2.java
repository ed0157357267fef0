// Stands for the bound Cast service (renamed x2.f_2); only compiled, nothing binds one.
package x2;

public interface f_2 {
    void U1(Object value);

    void R1();
}
