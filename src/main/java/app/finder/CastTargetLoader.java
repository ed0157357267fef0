/*
 * Loads every cast target from the database on a background thread. On Android 7.1 and later it
 * also mirrors them into launcher shortcuts: the dynamic shortcuts are rebuilt from the list, and
 * each pinned shortcut is enabled or disabled according to whether its target still exists.
 * Starting registers the loader as a database change listener and reset unregisters it. A change
 * posts onContentChanged to the main thread so the loader framework reloads, and the last result
 * is cached and redelivered at once on each start.
 */
package app.finder;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.graphics.drawable.IconCompat;

import com.zenrotro.casttask.R;
import com.zenrotro.casttask.core.CastDatabase;
import com.zenrotro.casttask.core.CastTarget;
import com.zenrotro.casttask.core.CastTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

public class CastTargetLoader extends AsyncTaskLoader<List<CastTarget>> implements CastDatabase.ChangeListener
{
    /**
     * Cached result of the last load; null means nothing is loaded yet, which forces a load in
     * onStartLoading.
     */
    private List<CastTarget> targets;
    /**
     * Database change callbacks may arrive off the main thread, so they are reposted through this
     * handler on the main looper.
     */
    private Handler mainHandler;

    public CastTargetLoader(Context context)
    {
        super(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public List<CastTarget> loadInBackground()
    {
        try
        {
            final CastDatabase db = CastTask.get(getContext().getApplicationContext()).getDatabase();
            // If the query throws, the database is still closed, with any close failure attached
            // as suppressed, and the original is rethrown to the outer catch; errors that are not
            // Exceptions escape it.
            try {
                targets = db.getAllTargets(db.getReadableDatabase());
            } catch (Throwable th) {
                try {
                    db.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            db.close();
        } catch (Exception e) {
            // Any failure gives an empty list and leaves the shortcuts as they are.
            targets = new ArrayList<>();
            return targets;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutMan = (ShortcutManager) getContext().getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutMan == null) return targets;

            // Publish one dynamic shortcut per target, up to the system limit
            List<ShortcutInfoCompat> shortcuts = new ArrayList<>();
            // For example, a limit of 4 with 6 targets publishes shortcuts for the first 4 in list
            // order.
            int maxAllowed = ShortcutManagerCompat.getMaxShortcutCountPerActivity(getContext());
            for (CastTarget ci : targets) {
                if (shortcuts.size() >= maxAllowed) break;
                // The shortcut id is the target id, and the labels are cut to 10 and 15 characters
                // by the helpers below.
                shortcuts.add(new ShortcutInfoCompat.Builder(getContext(), ci.getId())
                        .setShortLabel(truncateName(ci.getName()))
                        .setCategories(new HashSet<>(Collections.singletonList(Intent.CATEGORY_DEFAULT)))
                        .setLongLabel(buildLongLabel(getContext(), ci.getName()))
                        .setIcon(IconCompat.createWithResource(getContext(), R.mipmap.ic_cast))
                        .setIntent(createTargetIntent(ci.getId()))
                        .build());
            }

            // Cleared before the new set is published, so if publishing throws
            // IllegalArgumentException, no dynamic shortcuts are left.
            ShortcutManagerCompat.removeAllDynamicShortcuts(getContext());

            try {
                ShortcutManagerCompat.setDynamicShortcuts(getContext(), shortcuts);
            } catch (IllegalArgumentException ignored) {
            }

            // Disable pinned shortcuts whose target is gone, re-enable those whose target is back
            List<ShortcutInfo> shortcuts1 = shortcutMan.getPinnedShortcuts();
            List<String> shortcutsToDisable = new ArrayList<String>();
            List<String> shortcutsToEnable = new ArrayList<String>();
            for (ShortcutInfo si : shortcuts1) {
                Intent i = si.getIntent();
                if (i == null) continue;

                // Pinned shortcuts are matched to targets by the extra set in createTargetIntent.
                // A missing extra gives null, which equals no id, so such an enabled shortcut is
                // disabled.
                String target = i.getStringExtra("com.zenrotro.casttask.extra.TARGET");
                if (si.isEnabled()) {
                    boolean found = false;
                    for (CastTarget ci : targets) {
                        if (ci.getId().equals(target)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) shortcutsToDisable.add(si.getId());
                } else {
                    boolean found = false;
                    for (CastTarget ci : targets) {
                        if (ci.getId().equals(target)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) shortcutsToEnable.add(si.getId());
                }
            }

            if (shortcutsToDisable.size() > 0)
                shortcutMan.disableShortcuts(shortcutsToDisable, getContext().getString(R.string.shortcut_disabled));

            if (shortcutsToEnable.size() > 0)
                shortcutMan.enableShortcuts(shortcutsToEnable);
        }

        return targets;
    }

    @Override
    protected void onStartLoading() {
        // The cached list is handed out right away, before any reload, so the screen is never
        // empty while a refresh runs.
        if (targets != null) deliverResult(targets);
        CastTask.get(getContext().getApplicationContext()).getDatabase().addListener(this);
        if (takeContentChanged() || targets == null) {
            // Reload when the database changed or nothing has been loaded yet
            forceLoad();
        }
    }


    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Clearing the cache makes the next start load from scratch.
        onStopLoading();
        if (targets != null) {
            targets = null;
        }
        CastTask.get(getContext().getApplicationContext()).getDatabase().removeListener(this);
    }

    /**
     * Builds a text/plain send intent limited to this package, carrying the target id in the extra
     * that the pinned-shortcut check reads back.
     */
    private Intent createTargetIntent(String targetId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("com.zenrotro.casttask.extra.TARGET", targetId);
        return intent;
    }

    /**
     * Formats the given string into the send_to text and keeps at most its first 15 characters,
     * for example 15 of a 22-character label.
     */
    public static String buildLongLabel(Context context, String id) {
        String label = context.getString(R.string.send_to, id);
        return label.substring(0, Math.min(label.length(), 15));
    }

    /**
     * Keeps at most the first 10 characters, so "Living Room TV" becomes "Living Roo". Shorter
     * strings are returned whole.
     */
    public static String truncateName(String id) {
        return id.substring(0, Math.min(id.length(), 10));
    }

    @Override
    public void onChanged() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onContentChanged();
            }
        });
    }
}
