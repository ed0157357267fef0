// Stands for the androidx media router: lists the routes of the stand-in's Cast devices (standin.CastStandIn).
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
public final class MediaRouter {
    private static final MediaRouter ROUTER = new MediaRouter();
    private static final List<RouteInfo> ROUTES = new CopyOnWriteArrayList<>();
    private static final Map<Callback, MediaRouteSelector> CALLBACKS = new ConcurrentHashMap<>();

    public static MediaRouter getInstance(Context context) {
        return ROUTER;
    }

    public List<RouteInfo> getRoutes() {
        return new ArrayList<>(ROUTES);
    }

    /** Discovery: callback is told of routes added later that match selector. */
    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        CALLBACKS.put(callback, selector);
    }

    public void removeCallback(Callback callback) {
        CALLBACKS.remove(callback);
    }

    /** For the stand-in: publishes the route of a Cast device. */
    public static void publishRoute(CastDevice device) {
        Bundle extras = new Bundle();
        extras.putString(CastDevice.EXTRA_ID, device.getDeviceId());
        extras.putString(CastDevice.EXTRA_NAME, device.getFriendlyName());
        RouteInfo route = new RouteInfo(extras);
        ROUTES.add(route);
        for (Map.Entry<Callback, MediaRouteSelector> e : CALLBACKS.entrySet())
            if (route.matchesSelector(e.getValue()))
                e.getKey().onRouteAdded(ROUTER, route);
    }

    /** Selects route: the callbacks whose selector it matches are told. */
    public void selectRoute(RouteInfo route) {
        for (Map.Entry<Callback, MediaRouteSelector> e : CALLBACKS.entrySet())
            if (route.matchesSelector(e.getValue()))
                e.getKey().onRouteSelected(this, route);
    }

    /** For the stand-in: forgets every route and callback. */
    public static void resetGlobalRouter() {
        ROUTES.clear();
        CALLBACKS.clear();
    }

    /** Route callback. */
    public abstract static class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteChanged(MediaRouter router, RouteInfo route) {
        }

        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }
    }

    /** A route. */
    public static final class RouteInfo {
        private final Bundle extras;

        RouteInfo(Bundle extras) {
            this.extras = extras;
        }

        public Bundle getExtras() {
            return extras;
        }

        public String getName() {
            return extras.getString(CastDevice.EXTRA_NAME);
        }

        /** A Cast device route offers the category of every app id. */
        public boolean matchesSelector(MediaRouteSelector selector) {
            for (String category : selector.categories)
                if (category.startsWith(com.google.android.gms.cast.CastMediaControlIntent.categoryForCast("")))
                    return true;
            return false;
        }
    }
}
