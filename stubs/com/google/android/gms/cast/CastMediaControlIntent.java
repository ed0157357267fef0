// Stands for the Cast media-route helper.
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    /** The route control category of devices able to run appId; a Cast device route offers every app id. */
    public static String categoryForCast(String appId) {
        return "cast-app:" + appId;
    }
}
