// Stands for the Cast client's key holder.
package x2;

public final class CastClientKey {
    /** The key of the Cast client in a GoogleApiClient. */
    public static final com.google.android.gms.common.api.Api.ClientKey<CastClientImpl> KEY = new com.google.android.gms.common.api.Api.ClientKey<>();
}
