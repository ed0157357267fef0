/*
 * Holds one layout resource id as a constant, set in a static initializer.
 */
package app.viewmodel;

public final class ResourceIds {
    public static final int layoutId;

    static {
        layoutId = 2131296671;
    }

}
