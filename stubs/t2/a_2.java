// Stands for the Cast media-route helper (renamed t2.a_2).
package t2;

public final class a_2 {
    /** The route control category of devices able to run appId; a Cast device route offers every app id. */
    public static String a(String appId) {
        return "cast-app:" + appId;
    }
}
