package com.zenrotro.casttask;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.EditText;

import com.zenrotro.casttask.services.HelperService;
import com.zenrotro.casttask.ui.FireLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import helpers.LocalServer;
import standin.CastStandIn;

/**
 * Plays Tasker's part once: opens the "Cast media" edit screen, saves it, fires the saved bundle at
 * FireReceiver and prints the reply HelperService sends to Tasker's completion intent. From stubs/
 * it needs the in-process Chromecast standin.CastStandIn, the media router stand-in
 * (androidx.mediarouter.media) that finds it, and the Cast SDK and Companion Library stand-ins
 * that connect to it and load the media. Not part of the suite: mvn -B test -Dtest=TaskerExample
 */
@RunWith(RobolectricTestRunner.class)
public class TaskerExample {
    private static final String LOCALE = "com.twofortyfouram.locale.intent.", BUNDLE = LOCALE + "extra.BUNDLE";

    @Test
    public void loadActionOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CastStandIn.reset();
        CastStandIn.Device tv = CastStandIn.addDevice("Living room", "tv1");
        // granted in MainActivity's start-up steps; without it Android 12+ refuses the service start
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Robolectric has no Wi-Fi address for the app's media server
        System.setProperty(LocalServer.HOST_PROPERTY, "127.0.0.1");

        FireLoadActivity edit = Robolectric.buildActivity(FireLoadActivity.class, new Intent(LOCALE + "action.EDIT_SETTING")).setup().get();
        ((EditText) edit.findViewById(R.id.editTextDevice)).setText("tv1");
        ((EditText) edit.findViewById(R.id.editTextUrl)).setText("http://media.example/clip.mp4");
        ((EditText) edit.findViewById(R.id.editTextTitle)).setText("Clip");
        edit.finish();
        Intent saved = shadowOf(edit).getResultIntent();
        System.out.println("saved: " + saved.getStringExtra(LOCALE + "extra.BLURB"));

        app.sendOrderedBroadcast(new Intent(LOCALE + "action.FIRE_SETTING").putExtra(BUNDLE, saved.getBundleExtra(BUNDLE))
                .putExtra("net.dinglisch.android.tasker.extras.COMPLETION_INTENT", new Intent("tasker.DONE").toUri(Intent.URI_INTENT_SCHEME)), null);
        shadowOf(Looper.getMainLooper()).idle();
        HelperService service = Robolectric.buildService(HelperService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        for (long end = System.currentTimeMillis() + 40000; !shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end; Thread.sleep(5))
            shadowOf(Looper.getMainLooper()).idle();

        for (Intent reply : shadowOf(app).getBroadcastIntents())
            if (reply.getAction().equals("tasker.DONE"))
                System.out.println("reply: result code " + reply.getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0)
                        + "; the device plays " + tv.contentId + " (" + tv.title + ")");
        LocalServer.stop();
    }
}
