/*
 * Robolectric tests of device lookup and status reading against CastStandIn, a fake device list
 * that is reset before each test. DeviceFinder tasks run on an executor while the test pumps the
 * main looper. CastStatusFetcher is called directly, and its Bundle of variables is checked.
 */
package app.cast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.CastStandIn;

@RunWith(RobolectricTestRunner.class)
public class CastLookupTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        CastStandIn.reset();
    }

    // Runs the main looper (DeviceFinder works there) until f is done or ms have passed.
    private static void loop(Future<?> f, long ms) throws InterruptedException {
        // Sleeping 5 ms between idles gives the executor threads time to work. The loop ends as
        // soon as f finishes, so ms only caps the wait.
        for (long end = System.currentTimeMillis() + ms; !f.isDone() && System.currentTimeMillis() < end; Thread.sleep(5))
            shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceFinderFindsListedAndNewDevicesOnly() throws Exception {
        ExecutorService executor = Executors.newCachedThreadPool();
        CastStandIn.addDevice("Living room", "tv1");
        Future<CastDevice> listed = executor.submit(new DeviceFinder(app, "tv1"));
        Future<CastDevice> added = executor.submit(new DeviceFinder(app, "tv2"));
        Future<CastDevice> never = executor.submit(new DeviceFinder(app, "absent"));
        loop(listed, 20000);
        loop(never, 200);
        assertEquals("tv1", listed.get().getDeviceId());
        // A finder whose id is not listed yet keeps waiting instead of returning early.
        assertFalse(added.isDone());
        // Adding the device after the finder started completes it, so devices that appear later
        // are found, not just the initial list.
        CastStandIn.addDevice("Kitchen", "tv2");
        loop(added, 20000);
        assertEquals("tv2", added.get().getDeviceId());
        // The finder for an id that never appears must give up on its own with null, and its limit
        // falls within this window.
        loop(never, 35000);
        assertNull(never.get());
    }

    @Test
    public void statusFetcherReadsThePlayingDevice() throws Exception {
        CastStandIn.Device tv = CastStandIn.addDevice("Living room", "tv1");
        tv.launch("APP", false);
        tv.appName = "Player";
        tv.contentId = "http://h/v.mp4";
        tv.title = "Clip";
        tv.images.add("http://h/i.png");
        tv.playerState = MediaStatus.PLAYER_STATE_PAUSED;
        // 95500 ms is reported as whole seconds, giving 95. The volume 0.456 times 100, truncated,
        // gives 45.
        tv.position = 95500;
        tv.streamVolume = 0.456;
        tv.streamMuted = true;
        String session = tv.sessionId;
        Bundle status = new CastStatusFetcher(app, new CastDevice("tv1")).call();
        assertEquals("Player Clip http://h/i.png 95 paused 45 true", String.join(" ", status.getString("%ctapp"), status.getString("%cttitle"),
                status.getString("%ctimage"), status.getString("%ctposition"), status.getString("%ctplayerstatus"),
                status.getString("%ctvolume"), status.getString("%ctmute")));
        // Reading status must not relaunch the app or reload media: the session and content stay
        // unchanged.
        assertEquals(session, tv.sessionId);
        assertEquals("http://h/v.mp4", tv.contentId);
        // With refuse set on the fake device, the fetcher returns null instead of a Bundle.
        tv.refuse = true;
        assertNull(new CastStatusFetcher(app, new CastDevice("tv1")).call());
    }
}
