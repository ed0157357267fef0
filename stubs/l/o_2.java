// Stands for androidx.core's ShortcutInfoCompat and its Builder (a_2), over the platform ShortcutInfo.
package l;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Set;

public class o_2
{
    final ShortcutInfo info;

    private o_2(ShortcutInfo info)
    {
        this.info = info;
    }

    public static class a_2
    {
        private final ShortcutInfo.Builder builder;

        public a_2(Context context, String id)
        {
            builder = new ShortcutInfo.Builder(context, id);
        }

        /** short label */
        public a_2 j(CharSequence label)
        {
            builder.setShortLabel(label);
            return this;
        }

        /** categories */
        public a_2 c(Set<String> categories)
        {
            builder.setCategories(categories);
            return this;
        }

        /** long label */
        public a_2 h(CharSequence label)
        {
            builder.setLongLabel(label);
            return this;
        }

        /** icon */
        public a_2 e(IconCompat icon)
        {
            builder.setIcon(icon.toIcon());
            return this;
        }

        /** launch intent */
        public a_2 f(Intent intent)
        {
            builder.setIntent(intent);
            return this;
        }

        /** build */
        public o_2 a()
        {
            return new o_2(builder.build());
        }
    }
}
