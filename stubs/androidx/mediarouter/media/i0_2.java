// Stands for the androidx media route selector (renamed i0_2): the control categories a route must offer.
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.List;

public final class i0_2 {
    final List<String> categories;

    i0_2(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getControlCategories() {
        return categories;
    }

    public static final class a_2 {
        private final List<String> categories = new ArrayList<>();

        public a_2 b(String controlCategory) {
            categories.add(controlCategory);
            return this;
        }

        public i0_2 d() {
            return new i0_2(categories);
        }
    }
}
