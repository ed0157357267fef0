/*
 * Checks that bundles from each handler's factory method pass or fail
 * CastMessageRegistry.isValidMessage, and that they carry their values under the keys asserted
 * here. A registry built with true accepts the six action bundles and refuses the event bundle.
 * One built with false accepts only the event bundle. null is refused, and so are bundles that
 * lack the operation key, store the version code as the wrong type or lack the device.
 */
package app.cast.message;

import static org.junit.Assert.*;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastMessageRegistryTest {

    /**
     * Prefix of the per-action keys. The operation, version, setting, boolean and event keys use
     * the shorter prefix without services.
     */
    private static final String EXTRA = "com.zenrotro.casttask.services.extra.";

    @Test
    public void senderAcceptsTheSixActionBundlesWithTheKeysTheServiceReads() {
        CastMessageRegistry sender = new CastMessageRegistry(true);
        Bundle load = LoadMessageHandler.createLoadBundle("dev1", "http://h/a.mp3", "audio/mpeg", "T", "http://h/i.png");
        assertTrue(sender.isValidMessage(load));
        assertEquals("dev1", load.getString(EXTRA + "DEVICE"));
        assertEquals("http://h/a.mp3", load.getString(EXTRA + "LOAD_URL"));
        assertEquals("audio/mpeg", load.getString(EXTRA + "LOAD_MIME"));
        assertEquals("T", load.getString(EXTRA + "NOTIFICATION_TITLE"));
        assertEquals("http://h/i.png", load.getString(EXTRA + "NOTIFICATION_ICON"));

        Bundle volume = MediaControlHandler.createMediaControlBundle("dev1", 5, "40", "9");
        assertTrue(sender.isValidMessage(volume));
        assertEquals(5, volume.getInt(EXTRA + "MEDIA_SUB_ACTION"));
        assertEquals("40", volume.getString(EXTRA + "VOLUME"));
        // For sub-action 5 the bundle has no SEEK_TIME key at all, even though a fourth argument
        // was passed.
        assertFalse(volume.containsKey(EXTRA + "SEEK_TIME"));

        Bundle speak = SpeakHandler.createSpeakBundle("dev1", "hi", "en-US", true);
        assertTrue(sender.isValidMessage(speak));
        assertEquals("hi", speak.getString(EXTRA + "VOICE"));
        assertEquals("en-US", speak.getString(EXTRA + "TTS_LANG"));
        assertTrue(speak.getBoolean(EXTRA + "LOCAL"));

        Bundle web = WebPageHandler.createWebPageBundle("dev1", "http://h/", true, "150", "20");
        assertTrue(sender.isValidMessage(web));
        assertTrue(web.getBoolean(EXTRA + "USE_IFRAME"));
        assertEquals("150", web.getString(EXTRA + "ZOOM"));
        assertEquals("20", web.getString(EXTRA + "VERT_SCROLL"));

        assertTrue(sender.isValidMessage(QueryHandler.createQueryBundle("dev1")));
        // The fire-settings bundle takes no device and stores its two values under the shorter
        // prefix.
        Bundle setting = FireSettingsHandler.createFireSettingsBundle(2, true);
        assertTrue(sender.isValidMessage(setting));
        assertEquals(2, setting.getInt("com.zenrotro.casttask.extra.SETTING"));
        assertTrue(setting.getBoolean("com.zenrotro.casttask.extra.BOOLEAN"));

        // The same registry refuses the event bundle, so the flag passed to the constructor splits
        // the accepted sets.
        assertFalse(sender.isValidMessage(CastEventHandler.createCastEventBundle(4)));
    }

    @Test
    public void receiverAcceptsOnlyTheCastEvent() {
        CastMessageRegistry receiver = new CastMessageRegistry(false);
        Bundle event = CastEventHandler.createCastEventBundle(4);
        assertTrue(receiver.isValidMessage(event));
        assertEquals(4, event.getInt("com.zenrotro.casttask.extra.EVENT"));
        // The reverse also holds: an action bundle fails on the receiving side.
        assertFalse(receiver.isValidMessage(QueryHandler.createQueryBundle("dev1")));
    }

    @Test
    public void malformedBundlesAreRefused() {
        CastMessageRegistry sender = new CastMessageRegistry(true);
        assertFalse(sender.isValidMessage(null));

        Bundle noOperation = QueryHandler.createQueryBundle("dev1");
        noOperation.remove("com.zenrotro.casttask.extra.OPERATION");
        assertFalse(sender.isValidMessage(noOperation));

        Bundle versionAsString = QueryHandler.createQueryBundle("dev1");
        // The version code must be stored as an int; the same value put as a String is enough to
        // fail validation.
        versionAsString.putString("com.zenrotro.casttask.extra.INT_VERSION_CODE", "28");
        assertFalse(sender.isValidMessage(versionAsString));

        Bundle noDevice = LoadMessageHandler.createLoadBundle("dev1", "http://h/a.mp3", null, "T", null);
        noDevice.remove(EXTRA + "DEVICE");
        assertFalse(sender.isValidMessage(noDevice));
    }
}
