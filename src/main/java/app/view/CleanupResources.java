/*
 * Holds the two integer tag keys that ViewUtils reads at class load.
 */
package app.view;

public final class CleanupResources {
   public static final int cleanupTag = 2131296554;
   public static final int visibilityTag = 2131296458;
}
