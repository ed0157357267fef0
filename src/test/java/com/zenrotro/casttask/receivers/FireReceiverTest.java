/*
 * Fires each Tasker action bundle at the app and checks what reaches the CastStandIn device and
 * what comes back on the completion intent. send() delivers FIRE_SETTING as an ordered broadcast
 * and returns the receiver's result code. fire() expects code 3, then builds the HelperService the
 * receiver started and runs it until it stops itself, completing any speech engine it creates; it
 * returns the single DONE reply. In these tests a reply carries RESULT_CODE -1 on success and 2 on
 * error, with %errmsg and the other variables in a bundle. setUp gives every test a fresh tv1, a
 * loopback host for LocalServer and the battery-optimization exemption, and tearDown stops the
 * server.
 */
package com.zenrotro.casttask.receivers;

import static com.google.android.gms.cast.MediaStatus.PLAYER_STATE_PAUSED;
import static com.google.android.gms.cast.MediaStatus.PLAYER_STATE_PLAYING;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.provider.OpenableColumns;
import android.speech.tts.TextToSpeech;
import android.webkit.MimeTypeMap;

import com.zenrotro.casttask.R;
import com.zenrotro.casttask.services.HelperService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import app.cast.message.FireSettingsHandler;
import app.cast.message.LoadMessageHandler;
import app.cast.message.MediaControlHandler;
import app.cast.message.QueryHandler;
import app.cast.message.SpeakHandler;
import app.cast.message.WebPageHandler;
import helpers.LocalServer;
import standin.CastStandIn;

@RunWith(RobolectricTestRunner.class)
public class FireReceiverTest {
    /**
     * The action of the completion intent sent with each FIRE_SETTING; replies are picked out by
     * it.
     */
    private static final String DONE = "test.casttask.DONE";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Speech engines already completed, so each instance gets its synthesis result and init
     * callback only once.
     */
    private final Set<TextToSpeech> driven = new HashSet<>();
    private CastStandIn.Device tv;

    // A provider of this app's test data, as a document picker would hand out.
    public static class Songs extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, not the test; it must be set
         * before the provider is used.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query with one row holding only the file's display name, whatever the uri or
         * projection.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{file.getName()});
            return c;
        }
        /**
         * Every uri reports audio/mpeg, which the load test relies on when its bundle gives no
         * type.
         */
        @Override public String getType(Uri u) { return "audio/mpeg"; }
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            // Opens the same file read-only for any uri.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * The write methods change nothing and report nothing changed.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        CastStandIn.reset();
        tv = CastStandIn.addDevice("Living room", "tv1");
        // LocalServer takes its host from this property; loopback lets get() fetch the urls it
        // serves.
        System.setProperty(LocalServer.HOST_PROPERTY, "127.0.0.1");
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
        // Cleared so the host setting does not carry over into other test classes.
        System.clearProperty(LocalServer.HOST_PROPERTY);
    }

    // Sends FIRE_SETTING as Tasker does (ordered, with a completion intent); gives the result code.
    private int send(Bundle bundle) {
        // Clearing both lists means the next started service and the DONE replies are only those
        // caused by this send.
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearBroadcastIntents();
        int[] code = {0};
        // The completion intent travels as an intent: URI string, and the reply is broadcast with
        // its DONE action.
        app.sendOrderedBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
                .putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle)
                .putExtra("net.dinglisch.android.tasker.extras.COMPLETION_INTENT", new Intent(DONE).toUri(Intent.URI_INTENT_SCHEME)),
                null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent i) {
                        code[0] = getResultCode();
                    }
                }, null, 0, null, null);
        // Runs the ordered broadcast and the result receiver; the code stays 0 if neither ran.
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }

    // Runs the service the receiver started to its end, completing speech synthesis; gives the one reply.
    private Intent fire(Bundle bundle) throws Exception {
        // Code 3 is what the receiver returns whenever it hands the work to the service; the real
        // answer comes later as the reply.
        assertEquals(3, send(bundle));
        // the receiver keeps the device awake until the service takes the request up
        PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
        assertTrue(awake.isHeld());
        // Delivers the intent the receiver started as start id 1.
        HelperService service = Robolectric.buildService(HelperService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // Polls every 5 ms, for at most 60 s, running queued main-thread work until the service
        // has called stopSelf.
        for (long end = System.currentTimeMillis() + 60000; !shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // driven.add is false for an engine seen before, so each new TextToSpeech is completed
            // once.
            if (tts != null && driven.add(tts)) {
                // The synthesis result is set before onInit is called, so it is already in place
                // for whatever the init callback starts.
                shadowOf(tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
        }
        // The wake lock must be released by the time the service has stopped.
        assertFalse(awake.isHeld());
        List<Intent> replies = shadowOf(app).getBroadcastIntents().stream().filter(i -> DONE.equals(i.getAction())).collect(Collectors.toList());
        // Exactly one reply per fire; a second DONE would mean the service answered twice.
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    private static int code(Intent reply) {
        // Gives 0 when the reply has no RESULT_CODE, a value no assertion here accepts.
        return reply.getIntExtra("net.dinglisch.android.tasker.extras.RESULT_CODE", 0);
    }

    private static String vars(Intent reply, String... names) {
        // Joins the named string variables with single spaces; a missing one appears as the word
        // null.
        Bundle b = reply.getBundleExtra("net.dinglisch.android.tasker.extras.VARIABLES");
        StringBuilder s = new StringBuilder();
        for (String name : names)
            s.append(s.length() == 0 ? "" : " ").append(b.getString(name));
        return s.toString();
    }

    private void control(int subAction, String value) throws Exception {
        // The same value fills both value slots of the bundle, and every control used here must
        // succeed with -1.
        assertEquals(-1, code(fire(MediaControlHandler.createMediaControlBundle("tv1", subAction, value, value))));
    }

    // What the device fetching url gets, after checking status, type and length.
    private static String get(String url, String type) throws Exception {
        // Fetches the url as the device would.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals(type, c.getContentType());
        try (InputStream in = c.getInputStream()) {
            byte[] body = in.readAllBytes();
            // The body length must match Content-Length, so the header agrees with what is sent.
            assertEquals(c.getContentLengthLong(), body.length);
            return new String(body, UTF_8);
        }
    }

    @Test
    public void loadCastsServedContentAndUrls() throws Exception {
        // A small file in app storage that Songs serves through the content uri.
        Songs.file = new File(app.getFilesDir(), "song.mp3");
        Files.write(Songs.file.toPath(), "ID3 song bytes".getBytes(UTF_8));
        Robolectric.setupContentProvider(Songs.class, "com.zenrotro.casttask.test");
        assertEquals(-1, code(fire(LoadMessageHandler.createLoadBundle("tv1", "content://com.zenrotro.casttask.test/song", null, "Song", null))));
        // The title comes from the bundle and the type from Songs.getType, since the bundle gives
        // no type.
        assertEquals("Song audio/mpeg", tv.title + " " + tv.contentType);
        // The device is handed a url on the app's local server rather than the content uri, and
        // fetching it returns the file's bytes.
        assertEquals("ID3 song bytes", get(tv.contentId, "audio/mpeg"));

        assertEquals(-1, code(fire(LoadMessageHandler.createLoadBundle("tv1", "http://media.example/clip.mp4", "video/mp4", "Clip", "http://media.example/clip.png"))));
        // For an http url, the url, type and image from the bundle reach the device as given.
        assertEquals("http://media.example/clip.mp4 video/mp4 [http://media.example/clip.png]", tv.contentId + " " + tv.contentType + " " + tv.images);

        // An unknown device id ends in code 2 with the device_not_found message.
        Intent error = fire(LoadMessageHandler.createLoadBundle("absent", "http://media.example/clip.mp4", null, "Clip", null));
        assertEquals(2, code(error));
        assertEquals(app.getString(R.string.device_not_found), vars(error, "%errmsg"));
    }

    @Test
    public void mediaControlChangesThePlayer() throws Exception {
        // A loaded track gives the controls a player to act on.
        fire(LoadMessageHandler.createLoadBundle("tv1", "http://media.example/a.mp3", "audio/mpeg", "Song", null));
        // Sub-action 2 pauses the playing track.
        control(2, null);
        assertEquals(PLAYER_STATE_PAUSED, tv.playerState);
        // Sub-action 0 resumes playback.
        control(0, null);
        assertEquals(PLAYER_STATE_PLAYING, tv.playerState);
        // Sub-action 4 switches the state, here from playing to paused.
        control(4, null);
        assertEquals(PLAYER_STATE_PAUSED, tv.playerState);
        // Sub-action 3 seeks by seconds: +5 and then -2 from 0 give 3000 ms.
        control(3, "5");
        control(3, "-2");
        assertEquals(3000, tv.position);
        // Sub-action 5 takes a percentage: 40 gives 0.4 and unmutes, while 0 mutes.
        control(5, "40");
        assertTrue(tv.streamVolume == 0.4 && !tv.streamMuted);
        control(5, "0");
        assertTrue(tv.streamMuted);
        // Sub-action 1 stops the receiver app, which clears the device's app id.
        control(1, null);
        assertNull(tv.appId);
        // A volume value that is not a number fails with code 2.
        assertEquals(2, code(fire(MediaControlHandler.createMediaControlBundle("tv1", 5, "loud", null))));
    }

    @Test
    public void queryReadsTheDevice() throws Exception {
        // Puts the device into a state where another app is showing a paused clip, with no
        // connection from this app.
        tv.launch("OTHER", false);
        tv.appName = "Other";
        tv.contentId = "http://h/v.mp4";
        tv.title = "Clip";
        tv.playerState = PLAYER_STATE_PAUSED;
        tv.streamVolume = 0.45;
        tv.streamMuted = true;
        // With an explicit device id, the query reports the other app's name, title, state and
        // volume, with 0.45 shown as 45.
        Intent idle = fire(QueryHandler.createQueryBundle("tv1"));
        assertEquals(-1, code(idle));
        assertEquals("Other Clip paused 45", vars(idle, "%ctapp", "%cttitle", "%ctplayerstatus", "%ctvolume"));

        // With no device id and no active connection, the query fails with device_id_needed.
        Intent error = fire(QueryHandler.createQueryBundle(null));
        assertEquals(2, code(error));
        assertEquals(app.getString(R.string.device_id_needed), vars(error, "%errmsg"));

        fire(LoadMessageHandler.createLoadBundle("tv1", "http://media.example/a.mp3", "audio/mpeg", "Song", "http://h/art.png"));
        // After a load, a query with no device id succeeds and reads the connected device. The app
        // name and track are new, while volume 45 and mute keep the device's earlier values.
        Intent active = fire(QueryHandler.createQueryBundle(null));
        assertEquals(-1, code(active));
        assertEquals("CastTask Song http://h/art.png 0 playing 45 true",
                vars(active, "%ctapp", "%cttitle", "%ctimage", "%ctposition", "%ctplayerstatus", "%ctvolume", "%ctmute"));
    }

    @Test
    public void speakLoadsSynthesizedOrOnlineSpeech() throws Exception {
        // Maps wav to audio/x-wav so the served speech file gets the type asserted below.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("wav", "audio/x-wav");
        // Only US English is made available, so en-US synthesizes and de-DE does not.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        assertEquals(-1, code(fire(SpeakHandler.createSpeakBundle("tv1", "Hello", "en-US", true))));
        assertEquals("audio/x-wav", tv.contentType);
        // The served body, trimmed, is the synthesized text.
        assertEquals("Hello", get(tv.contentId, "audio/x-wav").trim());

        // the engine has no German: nothing is synthesized, nothing cast
        String served = tv.contentId;
        assertEquals(2, code(fire(SpeakHandler.createSpeakBundle("tv1", "Hallo", "de-DE", true))));
        assertEquals(served, tv.contentId);

        // The flag false selects online speech: the device gets a speech-api url with the language
        // and text as query parameters instead of a served file.
        assertEquals(-1, code(fire(SpeakHandler.createSpeakBundle("tv1", "Hello", "en-US", false))));
        assertEquals("http://www.google.com/speech-api/v1/synthesize?lang=en-US&text=Hello", tv.contentId);
        // An unrecognised language also fails online speech with code 2.
        assertEquals(2, code(fire(SpeakHandler.createSpeakBundle("tv1", "Hello", "xx-QQ", false))));
    }

    private String message(int index) throws Exception {
        String[] m = tv.messages.get(index);
        JSONObject json = new JSONObject(m[1]);
        // Renders one recorded message as its namespace, then the type, url, scale and scrollY
        // fields of its JSON.
        return m[0] + " " + json.get("type") + " " + json.get("url") + " " + json.get("scale") + " " + json.get("scrollY");
    }

    @Test
    public void webPageSendsTheUrlMessage() throws Exception {
        // Scale "150" becomes 1.5 and scrollY "20" becomes 20; when both are null they default to
        // 1 and 0, as the later messages show.
        assertEquals(-1, code(fire(WebPageHandler.createWebPageBundle("tv1", "http://example.org", true, "150", "20"))));
        String session = tv.sessionId;
        // true keeps the running receiver session, and false on the next call starts a new one.
        assertEquals(-1, code(fire(WebPageHandler.createWebPageBundle("tv1", "http://example.org/2", true, null, null))));
        assertEquals(session, tv.sessionId);
        assertEquals(-1, code(fire(WebPageHandler.createWebPageBundle("tv1", "http://example.org/3", false, null, null))));
        assertNotEquals(session, tv.sessionId);
        // The two pages sent with true have type iframe, and the one sent with false has type loc.
        assertEquals("urn:x-cast:com.zenrotro.url.cast iframe http://example.org 1.5 20", message(0));
        assertEquals("urn:x-cast:com.zenrotro.url.cast iframe http://example.org/2 1 0", message(1));
        assertEquals("urn:x-cast:com.zenrotro.url.cast loc http://example.org/3 1 0", message(2));
    }

    @Test
    public void changeSettingsTogglesShareTargets() {
        PackageManager pm = app.getPackageManager();
        ComponentName share = new ComponentName(app, "com.zenrotro.casttask.ui.ShareMediaActivity");
        ComponentName view = new ComponentName(app, "com.zenrotro.casttask.ui.ShareWebPageActivity");
        // A settings change completes in the receiver itself, with -1 at once and no service
        // started. Sub-action 1 switches ShareMediaActivity, 2 switches ShareWebPageActivity, and
        // the flag enables or disables it.
        assertEquals(-1, send(FireSettingsHandler.createFireSettingsBundle(1, false)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(share));
        assertEquals(-1, send(FireSettingsHandler.createFireSettingsBundle(2, false)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(view));
        assertEquals(-1, send(FireSettingsHandler.createFireSettingsBundle(1, true)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(share));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
