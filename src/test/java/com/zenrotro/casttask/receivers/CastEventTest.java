/*
 * Checks the Tasker condition side of cast events. As the media manager changes state, the app
 * broadcasts REQUEST_QUERY intents carrying event data. A QUERY_CONDITION broadcast holding a
 * condition bundle and one of those data bundles is then answered with variables, or with none.
 * Before each test the registry's first manager connects to tv1 and launches the media receiver,
 * so the recorded broadcasts already begin with events 6 and 2. requests() collects the
 * pass-through data in send order, and query() replays one item against a condition.
 */
package com.zenrotro.casttask.receivers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.libraries.cast.companionlibrary.cast.CastManagerRegistry;
import com.zenrotro.casttask.core.MediaCastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.cast.ConnectionWaiter;
import app.cast.message.CastEventHandler;
import standin.CastStandIn;

@RunWith(RobolectricTestRunner.class)
public class CastEventTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MediaCastManager manager;

    @Before
    public void launch() throws Exception {
        CastStandIn.reset();
        CastStandIn.addDevice("Living room", "tv1");
        manager = (MediaCastManager) CastManagerRegistry.getFirstManager();
        manager.onDeviceSelected(new CastDevice("tv1"), null);
        assertTrue(new ConnectionWaiter(manager).call().isSuccess());
        // With relaunchIfRunning false; this connect and launch produce the first two recorded
        // events, 6 and 2.
        assertTrue(manager.launchApp("YOUR_MEDIA_RECEIVER_APP_ID", new LaunchOptions.Builder().setRelaunchIfRunning(false).build()));
    }

    /** The pass-through data of every REQUEST_QUERY sent so far. */
    private List<Bundle> requests() {
        List<Bundle> data = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Every recorded broadcast must be a REQUEST_QUERY naming QueryCastEvent as the
            // activity; any other broadcast fails the test here.
            assertEquals("com.twofortyfouram.locale.intent.action.REQUEST_QUERY", i.getAction());
            assertEquals("com.zenrotro.casttask.ui.QueryCastEvent", i.getStringExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY"));
            data.add(i.getBundleExtra("net.dinglisch.android.tasker.extras.PASS_THROUGH_DATA"));
        }
        return data;
    }

    /** Queries the condition as Tasker does: the variables when satisfied (16), null when not (17). */
    private Bundle query(Bundle condition, Bundle data) {
        // Single-element arrays let the anonymous result receiver hand back the code and the
        // variables.
        int[] code = {0};
        Bundle[] variables = {null};
        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")
                .putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", condition)
                .putExtra("net.dinglisch.android.tasker.extras.PASS_THROUGH_DATA", data);
        // Sent ordered with a final result receiver and an initial code of 18. The code read
        // afterwards is therefore whatever the app's receiver set, and an untouched 18 fails the
        // check below.
        app.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent result) {
                code[0] = getResultCode();
                // getResultExtras(true) makes an empty bundle when none was set, so missing
                // variables read as null instead of throwing.
                variables[0] = getResultExtras(true).getBundle("net.dinglisch.android.tasker.extras.VARIABLES");
            }
        }, null, 18, null, null);
        // The ordered broadcast and its result receiver run on the main looper, which must be
        // idled before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Ties the code to the answer: 16 must come with variables, and 17 with none.
        assertEquals(variables[0] == null ? 17 : 16, code[0]);
        return variables[0];
    }

    @Test
    public void playingSatisfiesPlayingAndAll() throws Exception {
        MediaMetadata md = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        md.putString(MediaMetadata.KEY_TITLE, "Song");
        assertTrue(manager.loadMediaDefault(new MediaInfo.Builder("http://h/a.mp3").setContentType("audio/mpeg").setMetadata(md).build()));
        List<Bundle> sent = requests();
        // Loading media adds one event, 4, after the 6 and 2 from setup.
        assertEquals("[6, 2, 4]", events(sent));
        Bundle playing = sent.get(2);
        // The third event's data satisfies a condition for event 4 and carries the title from the
        // media metadata.
        Bundle variables = query(CastEventHandler.createCastEventBundle(4), playing);
        assertEquals("4", variables.getString("%ctevent"));
        assertEquals("playing", variables.getString("%ctplayerstatus"));
        assertEquals("Song", variables.getString("%cttitle"));
        // A condition for 0 is met by the same playing event; a condition for 5 is not.
        assertEquals("playing", query(CastEventHandler.createCastEventBundle(0), playing).getString("%ctplayerstatus"));
        assertNull(query(CastEventHandler.createCastEventBundle(5), playing));
    }

    @Test
    public void disconnectAndVolumeSatisfyTheirConditions() throws Exception {
        manager.setStreamVolume(0.5);
        manager.stopApplication();
        List<Bundle> sent = requests();
        // Setting the volume adds event 8, and stopping the app adds 7.
        assertEquals("[6, 2, 8, 7]", events(sent));
        // A stream volume of 0.5 is reported as the percentage 50.
        assertEquals("50", query(CastEventHandler.createCastEventBundle(8), sent.get(2)).getString("%ctvolume"));
        assertEquals("7", query(CastEventHandler.createCastEventBundle(7), sent.get(3)).getString("%ctevent"));
        // A condition for 9 holds for the second event, 2, but not for the stop event, 7.
        assertNotNull(query(CastEventHandler.createCastEventBundle(9), sent.get(1)));
        assertNull(query(CastEventHandler.createCastEventBundle(9), sent.get(3)));
        // An empty condition bundle, and a query with no pass-through data, are both left
        // unsatisfied.
        assertNull(query(new Bundle(), sent.get(3)));
        assertNull(query(CastEventHandler.createCastEventBundle(0), null));
    }

    /**
     * Lists each bundle's %ctevent in send order, giving a string such as [6, 2, 4].
     */
    private static String events(List<Bundle> sent) {
        List<String> codes = new ArrayList<>();
        for (Bundle b : sent)
            codes.add(b.getString("%ctevent"));
        return codes.toString();
    }
}
