/*
 * Two fixed int resource IDs; as compile-time constants they are inlined wherever used.
 */
package app.resources.ids;

public final class ResourceIds {
    public static final int resourceIdPrimary = 2131689797 ;
    public static final int resourceIdSecondary = 2131689798 ;
}
