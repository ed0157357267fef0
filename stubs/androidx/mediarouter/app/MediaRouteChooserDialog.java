// Stands for the androidx MediaRouteChooserDialog: lists the router's routes that match its selector; a pick selects the route.
package androidx.mediarouter.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;

public class MediaRouteChooserDialog extends Dialog {
    private final MediaRouter router;
    private final List<MediaRouter.RouteInfo> routes = new ArrayList<>();
    private ArrayAdapter<String> names;
    private MediaRouteSelector selector;

    // Routes found while the dialog is open are listed too.
    private final MediaRouter.Callback callback = new MediaRouter.Callback() {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            // Only additions refresh the list; androidx also refreshes on route change and
            // removal.
            refresh();
        }
    };

    public MediaRouteChooserDialog(Context context, int theme) {
        super(context, theme);
        router = MediaRouter.getInstance(context);
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        this.selector = selector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        names = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        ListView list = new ListView(getContext());
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> {
            router.selectRoute(routes.get(position));
            dismiss();
        });
        setContentView(list);
    }

    @Override
    protected void onStart() {
        super.onStart();
        router.addCallback(selector, callback, 0);
        refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        router.removeCallback(callback);
    }

    private void refresh() {
        routes.clear();
        names.clear();
        // androidx also drops disabled, default and Bluetooth routes and sorts by name; this lists
        // every matching route in router order.
        for (MediaRouter.RouteInfo route : router.getRoutes())
            if (route.matchesSelector(selector)) {
                routes.add(route);
                names.add(route.getName());
            }
    }
}
