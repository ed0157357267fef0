package com.zenrotro.casttask.ui.targets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrotro.casttask.R;
import com.zenrotro.casttask.core.CastDatabase;
import com.zenrotro.casttask.core.CastTarget;
import com.zenrotro.casttask.core.CastTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;

import standin.CastStandIn;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
    private DeviceListActivity screen;
    private ListView list;

    // Runs the main looper until done (loader, chooser, export and import work off it).
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    // The rows on screen, "name id" each, and the device ids of the dynamic shortcuts.
    private String rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.textViewName)).getText() + " " + ((TextView) row.findViewById(R.id.textViewId)).getText());
        }
        for (ShortcutInfo s : shortcuts.getDynamicShortcuts())
            rows.add(s.getIntent().getStringExtra("com.zenrotro.casttask.extra.TARGET"));
        return String.join(",", rows);
    }

    private void pickChooserRoute() throws InterruptedException {
        screen.findViewById(R.id.buttonAdd).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView routes = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, routes.getCount());
        routes.performItemClick(null, 0, 0);
    }

    private void menu(int item, Uri document) throws InterruptedException {
        ShadowActivity sa = shadowOf(screen);
        ShadowToast.reset();
        sa.clickMenuItem(item);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(document));
        until(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void listAddDeleteExportImportAndShortcuts() throws Exception {
        CastStandIn.reset();
        CastDatabase db = CastTask.get(app).getDatabase();
        CastTarget kitchen = new CastTarget();
        kitchen.setName("Kitchen");
        kitchen.setId("k1");
        db.insertTarget(db.getWritableDatabase(), kitchen);
        db.close();
        screen = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        list = screen.findViewById(R.id.listDevices);
        until(() -> rows().equals("Kitchen k1,k1"));

        CastStandIn.addDevice("Living room", "tv1");
        pickChooserRoute();
        until(() -> rows().equals("Kitchen k1,Living room tv1,k1,tv1"));
        pickChooserRoute();
        until(() -> app.getString(R.string.device_already_saved).equals(ShadowToast.getTextOfLatestToast()));

        list.setItemChecked(0, true);
        shadowOf(screen).clickMenuItem(R.id.menuDelete);
        until(() -> rows().equals("Living room tv1,tv1"));

        File backup = new File(app.getFilesDir(), "backup.bck"), bad = new File(app.getFilesDir(), "bad.bck");
        menu(R.id.menuExport, Uri.fromFile(backup));
        CRC32 crc = new CRC32();
        crc.update("Living room\u0007tv1".getBytes(StandardCharsets.UTF_8));
        assertEquals("#28\nLiving room\u0007tv1\n#" + crc.getValue() + "\n", new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8));

        list.setItemChecked(0, true);
        shadowOf(screen).clickMenuItem(R.id.menuDelete);
        until(() -> rows().isEmpty());
        Files.write(bad.toPath(), ("#28\nX\u0007y\n#" + (crc.getValue() + 1) + "\n").getBytes(StandardCharsets.UTF_8));
        menu(R.id.menuImport, Uri.fromFile(bad));
        assertEquals(app.getString(R.string.import_failed, app.getString(R.string.malformed_file)), ShadowToast.getTextOfLatestToast());
        menu(R.id.menuImport, Uri.fromFile(backup));
        until(() -> rows().equals("Living room tv1,tv1"));

        // a backup cut short before its checksum line changes nothing; a full disk fails the export
        Files.write(bad.toPath(), "#28\nX\u0007y\n".getBytes(StandardCharsets.UTF_8));
        menu(R.id.menuImport, Uri.fromFile(bad));
        assertEquals(app.getString(R.string.import_failed, app.getString(R.string.malformed_file)), ShadowToast.getTextOfLatestToast());
        assertEquals("Living room tv1,tv1", rows());
        menu(R.id.menuExport, Uri.fromFile(new File("/dev/full")));
        assertEquals(app.getString(R.string.export_failed, app.getString(R.string.impossible_to_write_file)), ShadowToast.getTextOfLatestToast());
    }
}
