/*
 * Drives the cast managers that CastTask registers in CastManagerRegistry against the CastStandIn
 * device list. The tests cover registration at app start, connecting to present, refusing and
 * absent devices, launching the media receiver, controlling playback and volume, and sending a
 * text message from the data manager. Each test starts from a reset list holding one device, tv1,
 * whose fields record what the managers did. connect() is the shared step: it drops any earlier
 * connection, selects the device and waits for the outcome, so a test can reconnect to the same or
 * another device.
 */
package com.zenrotro.casttask.core;

import static com.google.android.gms.cast.MediaStatus.PLAYER_STATE_PAUSED;
import static com.google.android.gms.cast.MediaStatus.PLAYER_STATE_PLAYING;
import static org.junit.Assert.*;

import android.net.Uri;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.BaseCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.CastManagerRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cast.ConnectionWaiter;
import cast.errors.CastConnectionException;
import standin.CastStandIn;

@RunWith(RobolectricTestRunner.class)
public class CastManagersTest {
    /**
     * Recreated before each test; the assertions read its title, player state, position, volume,
     * session and messages.
     */
    private CastStandIn.Device tv;

    @Before
    public void device() {
        CastStandIn.reset();
        tv = CastStandIn.addDevice("Living room", "tv1");
    }

    private static boolean connect(BaseCastManager manager, String deviceId) throws Exception {
        // Disconnecting first makes each call a fresh selection, so a failing attempt after a
        // success reports its own result and not the earlier connection.
        manager.disconnect();
        manager.onDeviceSelected(new CastDevice(deviceId), null);
        // ConnectionWaiter waits for the manager to connect or fail, and isSuccess() gives that
        // outcome.
        return new ConnectionWaiter(manager).call().isSuccess();
    }

    private static LaunchOptions relaunch(boolean relaunch) {
        // Only relaunchIfRunning varies between the tests; true asks to restart a receiver that is
        // already running.
        return new LaunchOptions.Builder().setRelaunchIfRunning(relaunch).build();
    }

    @Test
    public void appStartRegistersManagers() {
        assertNotNull(CastTask.get(RuntimeEnvironment.getApplication()).getDatabase());
        assertTrue(CastManagerRegistry.getManager("casttaskmedia") instanceof MediaCastManager);
        assertTrue(CastManagerRegistry.getManager("casttaskdata") instanceof WebCastManager);
        // The media manager is the first registered, so getFirstManager() returns it; the other
        // tests fetch it that way.
        assertSame(CastManagerRegistry.getManager("casttaskmedia"), CastManagerRegistry.getFirstManager());
        assertEquals("YOUR_DATA_RECEIVER_APP_ID", CastManagerRegistry.getManager("casttaskdata").getCastConfiguration().getApplicationId());
    }

    @Test
    public void connectSucceedsOrFails() throws Exception {
        BaseCastManager manager = CastManagerRegistry.getFirstManager();
        assertTrue(connect(manager, "tv1"));
        assertTrue(manager.isConnected());
        // A second wait on a manager that is already connected still succeeds.
        assertTrue(new ConnectionWaiter(manager).call().isSuccess());
        // refuse makes tv2 reject the connection, and an id with no device fails too. After those
        // two attempts the manager is left unconnected.
        CastStandIn.addDevice("Kitchen", "tv2").refuse = true;
        assertFalse(connect(manager, "tv2"));
        assertFalse(connect(manager, "absent"));
        assertFalse(manager.isConnected());
    }

    @Test
    public void mediaManagerLaunchesPlaysAndStops() throws Exception {
        MediaCastManager manager = (MediaCastManager) CastManagerRegistry.getFirstManager();
        // Before any connection, a playback command throws CastConnectionException rather than
        // returning false.
        assertThrows(CastConnectionException.class, manager::playDefault);
        assertTrue(connect(manager, "tv1"));
        assertTrue(manager.launchApp("YOUR_MEDIA_RECEIVER_APP_ID", relaunch(false)));
        assertTrue(manager.isConnectedTo("tv1"));
        MediaMetadata md = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        md.putString(MediaMetadata.KEY_TITLE, "Song");
        md.addImage(new WebImage(Uri.parse("http://h/i.png")));
        // Loading copies the metadata title to the device and leaves the player in PLAYING.
        assertTrue(manager.loadMediaDefault(new MediaInfo.Builder("http://h/a.mp3").setContentType("audio/mpeg").setMetadata(md).build()));
        assertEquals("Song", tv.title);
        assertEquals(PLAYER_STATE_PLAYING, manager.getPlaybackStatus());
        assertTrue(manager.pauseDefault());
        assertEquals(PLAYER_STATE_PAUSED, tv.playerState);
        assertTrue(manager.playDefault());
        // Seeks are relative: two steps of 5000 ms from position 0 give 10000.
        assertTrue(manager.seekBy(5000) && manager.seekBy(5000));
        assertEquals(10000, tv.position);
        manager.setStreamMute(true);
        manager.setStreamVolume(0.4);
        assertTrue(tv.streamMuted && manager.isStreamMute());
        assertEquals(0.4, manager.getStreamVolume(), 0);

        // reconnecting joins the saved session, whatever the launch options say
        String session = tv.sessionId;
        assertTrue(connect(manager, "tv1"));
        assertTrue(manager.launchApp("YOUR_MEDIA_RECEIVER_APP_ID", relaunch(true)));
        assertEquals(session, tv.sessionId);
        // The loaded content is still there after the rejoin, because the session is the same.
        assertEquals("http://h/a.mp3", tv.contentId);

        // Stopping clears the device's app and also ends the connection. After that, commands
        // throw again as they did before connecting.
        assertTrue(manager.stopApplication());
        assertNull(tv.appId);
        assertFalse(manager.isConnected());
        assertThrows(CastConnectionException.class, manager::playDefault);
    }

    @Test
    public void webManagerSendsPageMessages() throws Exception {
        WebCastManager manager = (WebCastManager) CastManagerRegistry.getManager("casttaskdata");
        assertTrue(connect(manager, "tv1"));
        assertTrue(manager.launchApp("YOUR_DATA_RECEIVER_APP_ID", relaunch(true)));
        String json = "{\"type\":\"loc\",\"url\":\"http://example.org\"}";
        // The payload comes first and the namespace second; the device records each message as
        // namespace, then payload.
        assertTrue(manager.sendMessage(json, "urn:x-cast:com.zenrotro.url.cast"));
        assertArrayEquals(new String[]{"urn:x-cast:com.zenrotro.url.cast", json}, tv.messages.get(0));
        // An empty namespace is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> manager.sendMessage(json, ""));
    }
}
