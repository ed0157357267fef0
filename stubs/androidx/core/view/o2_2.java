// Stands for AndroidX core-ktx ViewKt (renamed); a = the view and all its descendants, depth-first.
package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class o2_2 {
    public static Iterable<View> a(View view) {
        List<View> views = new ArrayList<>();
        add(view, views);
        return views;
    }

    private static void add(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (View child : n2_2.a((ViewGroup) view)) {
                add(child, views);
            }
        }
    }
}
