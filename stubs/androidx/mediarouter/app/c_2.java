// Stands for the androidx MediaRouteChooserDialog (renamed c_2): lists the router's routes that match its selector; a pick selects the route.
package androidx.mediarouter.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.mediarouter.media.i0_2;
import androidx.mediarouter.media.j0_2;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends Dialog {
    private final j0_2 router;
    private final List<j0_2.h_2> routes = new ArrayList<>();
    private ArrayAdapter<String> names;
    private i0_2 selector;

    // Routes found while the dialog is open are listed too.
    private final j0_2.a_2 callback = new j0_2.a_2() {
        @Override
        public void d(j0_2 router, j0_2.h_2 route) {
            refresh();
        }
    };

    public c_2(Context context, int theme) {
        super(context, theme);
        router = j0_2.j(context);
    }

    public void setRouteSelector(i0_2 selector) {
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
        router.b(selector, callback, 0);
        refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        router.s(callback);
    }

    private void refresh() {
        routes.clear();
        names.clear();
        for (j0_2.h_2 route : router.m())
            if (route.matchesSelector(selector)) {
                routes.add(route);
                names.add(route.getName());
            }
    }
}
