// Stands for the Cast client's key holder (renamed x2.j_2).
package x2;

public final class j_2 {
    /** The key of the Cast client in an a3.f_2. */
    public static final a3.a_2.c_2<n0_2> a = new a3.a_2.c_2<>();
}
