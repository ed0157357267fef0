package com.zenrotro.casttask.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ListView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.libraries.cast.companionlibrary.cast.CastManagerRegistry;
import com.zenrotro.casttask.R;
import com.zenrotro.casttask.core.MediaCastManager;
import com.zenrotro.casttask.ui.targets.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.cast.ConnectionWaiter;
import standin.CastStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(ListView list, String key) {
        for (int i = 0; i < list.getCount(); i++)
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey()))
                list.performItemClick(null, i, i);
    }

    private static ResolveInfo activity(String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        return ri;
    }

    private boolean enabled(String cls) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, cls)) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    @Test
    public void startUpFlowThenSettingsEntries() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity sa = shadowOf(main);
        ShadowActivity.PermissionsRequest asked = sa.getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(4, asked.requestedPermissions.length);
        sa.getNextStartedActivityForResult(); // the permission dialog
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(1, asked.requestedPermissions, new int[4]);
        Intent primary = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, primary.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:");
        sa.receiveResult(primary, Activity.RESULT_OK, new Intent().setData(tree));
        // no SD card: straight on to the battery exemption
        Intent doze = sa.getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, doze.getAction());
        assertEquals("package:com.zenrotro.casttask", doze.getDataString());

        ListView list = main.findViewById(android.R.id.list);
        click(list, "share");
        Intent shared = sa.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.zenrotro.casttask", shared.getStringExtra(Intent.EXTRA_TEXT));
        click(list, "contact");
        assertEquals("support@apps.example", ((Intent) sa.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        click(list, "other_apps");
        assertEquals(main.getString(R.string.no_app_found), ShadowToast.getTextOfLatestToast());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Developer"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, activity("com.android.vending"));
        click(list, "other_apps");
        assertEquals(market.getData(), sa.getNextStartedActivity().getData());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("net.dinglisch.android.tasker"), activity("net.dinglisch.android.tasker"));
        click(list, "tasker");
        assertEquals("net.dinglisch.android.tasker", sa.getNextStartedActivity().getComponent().getPackageName());
        click(list, "privacy");
        assertEquals("http://apps.example/privacy_policy.html", sa.getNextStartedActivity().getDataString());
        click(list, "cast_devices");
        assertEquals(DeviceListActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
        click(list, "grant_primary");
        assertEquals(main.getString(R.string.already_granted), ShadowToast.getTextOfLatestToast());
        click(list, "grant_sdcard");
        assertEquals(main.getString(R.string.sdcard_not_found), ShadowToast.getTextOfLatestToast());

        click(list, "show_share");
        click(list, "show_view");
        assertFalse(enabled(ShareMediaActivity.class.getName()) || enabled(ShareWebPageActivity.class.getName()));
        click(list, "show_share");
        assertTrue(enabled(ShareMediaActivity.class.getName()));

        // volume keys move the cast stream volume while a player is connected
        CastStandIn.reset();
        CastStandIn.addDevice("Living room", "tv1").streamVolume = 0.5;
        MediaCastManager media = (MediaCastManager) CastManagerRegistry.getFirstManager();
        media.onDeviceSelected(new CastDevice("tv1"), null);
        assertTrue(new ConnectionWaiter(media).call().isSuccess());
        media.launchApp("YOUR_MEDIA_RECEIVER_APP_ID", new LaunchOptions.Builder().setRelaunchIfRunning(false).build());
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(0.55, CastStandIn.find("tv1").streamVolume, 1e-9);
    }
}
