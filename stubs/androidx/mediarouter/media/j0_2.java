// Stands for the androidx media router (renamed j0_2): lists the routes of the stand-in's Cast devices (standin.CastStandIn).
package androidx.mediarouter.media;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A Cast device route offers the categories CastMediaControlIntent.categoryForCast gives for every app id. */
public final class j0_2 {
    private static final j0_2 ROUTER = new j0_2();
    private static final List<h_2> ROUTES = new CopyOnWriteArrayList<>();
    private static final Map<a_2, i0_2> CALLBACKS = new ConcurrentHashMap<>();

    public static j0_2 j(Context context) {
        return ROUTER;
    }

    public List<h_2> m() {
        return new ArrayList<>(ROUTES);
    }

    /** Discovery: callback is told of routes added later that match selector. */
    public void b(i0_2 selector, a_2 callback, int flags) {
        CALLBACKS.put(callback, selector);
    }

    public void s(a_2 callback) {
        CALLBACKS.remove(callback);
    }

    /** For the stand-in: publishes the route of a Cast device. */
    public static void a(CastDevice device) {
        Bundle extras = new Bundle();
        extras.putString(CastDevice.EXTRA_ID, device.getDeviceId());
        extras.putString(CastDevice.EXTRA_NAME, device.getFriendlyName());
        h_2 route = new h_2(extras);
        ROUTES.add(route);
        for (Map.Entry<a_2, i0_2> e : CALLBACKS.entrySet())
            if (route.matchesSelector(e.getValue()))
                e.getKey().d(ROUTER, route);
    }

    /** Selects route: the callbacks whose selector it matches are told. */
    public void selectRoute(h_2 route) {
        for (Map.Entry<a_2, i0_2> e : CALLBACKS.entrySet())
            if (route.matchesSelector(e.getValue()))
                e.getKey().onRouteSelected(this, route);
    }

    /** For the stand-in: forgets every route and callback. */
    public static void c() {
        ROUTES.clear();
        CALLBACKS.clear();
    }

    /** Route callback. */
    public abstract static class a_2 {
        public void d(j0_2 router, h_2 route) {
        }

        public void e(j0_2 router, h_2 route) {
        }

        public void onRouteSelected(j0_2 router, h_2 route) {
        }
    }

    /** A route. */
    public static final class h_2 {
        private final Bundle extras;

        h_2(Bundle extras) {
            this.extras = extras;
        }

        public Bundle i() {
            return extras;
        }

        public String getName() {
            return extras.getString(CastDevice.EXTRA_NAME);
        }

        /** A Cast device route offers the category of every app id. */
        public boolean matchesSelector(i0_2 selector) {
            for (String category : selector.categories)
                if (category.startsWith(com.google.android.gms.cast.CastMediaControlIntent.categoryForCast("")))
                    return true;
            return false;
        }
    }
}
