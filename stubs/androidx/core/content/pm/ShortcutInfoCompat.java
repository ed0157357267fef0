// Stands for androidx.core's ShortcutInfoCompat and its Builder, over the platform ShortcutInfo.
package androidx.core.content.pm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Set;

public class ShortcutInfoCompat
{
    final ShortcutInfo info;

    private ShortcutInfoCompat(ShortcutInfo info)
    {
        this.info = info;
    }

    public static class Builder
    {
        private final ShortcutInfo.Builder builder;

        public Builder(Context context, String id)
        {
            // Needs API 25 at once, unlike androidx, which keeps its own fields and makes platform
            // shortcuts only on API 25 and later.
            builder = new ShortcutInfo.Builder(context, id);
        }

        /** short label */
        public Builder setShortLabel(CharSequence label)
        {
            builder.setShortLabel(label);
            return this;
        }

        /** categories */
        public Builder setCategories(Set<String> categories)
        {
            builder.setCategories(categories);
            return this;
        }

        /** long label */
        public Builder setLongLabel(CharSequence label)
        {
            builder.setLongLabel(label);
            return this;
        }

        /** icon */
        public Builder setIcon(IconCompat icon)
        {
            builder.setIcon(icon.toIcon());
            return this;
        }

        /** launch intent */
        public Builder setIntent(Intent intent)
        {
            builder.setIntent(intent);
            return this;
        }

        /** build */
        public ShortcutInfoCompat build()
        {
            return new ShortcutInfoCompat(builder.build());
        }
    }
}
