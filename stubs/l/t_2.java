// Stands for androidx.core's ShortcutManagerCompat, over the platform ShortcutManager.
package l;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.ArrayList;
import java.util.List;

public class t_2
{
    /** maximum shortcuts per activity */
    public static int d(Context context)
    {
        return context.getSystemService(ShortcutManager.class).getMaxShortcutCountPerActivity();
    }

    /** removes all dynamic shortcuts */
    public static void g(Context context)
    {
        context.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
    }

    /** publishes these dynamic shortcuts; throws IllegalArgumentException over the limit */
    public static boolean a(Context context, List<o_2> shortcuts)
    {
        List<ShortcutInfo> infos = new ArrayList<>();

        for(o_2 s : shortcuts)
            infos.add(s.info);

        return context.getSystemService(ShortcutManager.class).setDynamicShortcuts(infos);
    }
}
