// Stands for AndroidX core-ktx ViewKt; getAllViews = the view and all its descendants, depth-first.
package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewKt {
    public static Iterable<View> getAllViews(View view) {
        List<View> views = new ArrayList<>();
        add(view, views);
        return views;
    }

    private static void add(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (View child : ViewGroupKt.getChildren((ViewGroup) view)) {
                add(child, views);
            }
        }
    }
}
