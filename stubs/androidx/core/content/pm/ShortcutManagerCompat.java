// Stands for androidx.core's ShortcutManagerCompat, over the platform ShortcutManager.
package androidx.core.content.pm;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.ArrayList;
import java.util.List;

public class ShortcutManagerCompat
{
    /** maximum shortcuts per activity */
    public static int getMaxShortcutCountPerActivity(Context context)
    {
        return context.getSystemService(ShortcutManager.class).getMaxShortcutCountPerActivity();
    }

    /** removes all dynamic shortcuts */
    public static void removeAllDynamicShortcuts(Context context)
    {
        context.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
    }

    /** publishes these dynamic shortcuts; throws IllegalArgumentException over the limit */
    public static boolean setDynamicShortcuts(Context context, List<ShortcutInfoCompat> shortcuts)
    {
        List<ShortcutInfo> infos = new ArrayList<>();

        for(ShortcutInfoCompat s : shortcuts)
            infos.add(s.info);

        return context.getSystemService(ShortcutManager.class).setDynamicShortcuts(infos);
    }
}
