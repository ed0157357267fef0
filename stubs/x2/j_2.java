// Stands for the Cast client's key holder (renamed x2.j_2).
package x2;

public final class j_2 {
    /** The key of the Cast client in a GoogleApiClient. */
    public static final com.google.android.gms.common.api.a_2.c_2<n0_2> a = new com.google.android.gms.common.api.a_2.c_2<>();
}
