package com.zenrotro.casttask.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.zenrotro.casttask.core.CastDatabase;
import com.zenrotro.casttask.core.CastTarget;
import com.zenrotro.casttask.core.CastTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareActivitiesTest {
    private static final String EXTRA = "com.zenrotro.casttask.services.extra.";
    private final Application app = RuntimeEnvironment.getApplication();

    // Opens the screen; a button of the device picker (BUTTON_POSITIVE: the first device) unless 0;
    // what reached HelperService, as "action device url-or-text", or null.
    private String share(Class<? extends Activity> screen, Intent intent, int button) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (long end = System.currentTimeMillis() + 10000; button != 0 && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            if (picker != null && picker.isShowing() && picker.getListView().getCount() == 1) {
                if (button == DialogInterface.BUTTON_POSITIVE)
                    picker.getListView().performItemClick(null, 0, 0);
                else
                    picker.getButton(button).performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent service = shadowOf(app).getNextStartedService();
        if (service == null)
            return null;
        Bundle args = service.getBundleExtra(EXTRA + "ARGS");
        String action = service.getAction();
        return action.substring(action.lastIndexOf('.') + 1) + " " + args.getString(EXTRA + "DEVICE") + " "
                + args.getString(EXTRA + "LOAD_URL", args.getString(EXTRA + "VOICE"));
    }

    @Test
    public void sharesReachHelperServiceForThePickedDevice() throws Exception {
        CastDatabase db = CastTask.get(app).getDatabase();
        CastTarget tv = new CastTarget();
        tv.setName("Living room");
        tv.setId("tv1");
        db.insertTarget(db.getWritableDatabase(), tv);
        db.close();
        int pick = DialogInterface.BUTTON_POSITIVE;

        Uri clip = Uri.parse("file:///sdcard/Movies/clip.mp4");
        assertEquals("LOAD tv1 " + clip, share(ShareMediaActivity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(clip, "video/mp4"), pick));
        Intent song = new Intent(Intent.ACTION_SEND).setType("audio/mpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/a.mp3"));
        assertEquals("LOAD tv1 file:///sdcard/a.mp3", share(ShareMediaActivity.class, song, pick));
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Hello");
        assertEquals("SPEAK tv1 Hello", share(ShareMediaActivity.class, text, pick));
        // a device shortcut names the device: no picker
        assertEquals("SPEAK tv1 Hello", share(ShareMediaActivity.class, new Intent(text).putExtra("com.zenrotro.casttask.extra.TARGET", "tv1"), 0));
        assertEquals("SPEAK tv1 Hello", share(ShareMediaActivity.class, new Intent(text).putExtra(Intent.EXTRA_SHORTCUT_ID, "tv1"), 0));

        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"));
        assertEquals("WEB_PAGE tv1 https://example.org/page", share(ShareWebPageActivity.class, page, pick));
        Intent link = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.org/page");
        assertEquals("WEB_PAGE tv1 https://example.org/page", share(ShareWebPageActivity.class, link, pick));
        assertNull(share(ShareWebPageActivity.class, page, DialogInterface.BUTTON_NEGATIVE));
        assertNull(share(ShareMediaActivity.class, text, DialogInterface.BUTTON_NEGATIVE));
    }
}
