/*
 * Tests the Cast SDK classes in this package against CastStandIn, a fake device whose fields the
 * tests read and set directly. Before each test, a GoogleApiClient is connected to device tv1 with
 * a listener that logs into events. The first two tests run media and application commands, then
 * compare the player's status with the fake device. The third test builds safe-parcel Parcels by
 * hand and checks that each Creator puts every field id in its place.
 */
package com.google.android.gms.cast;

import static com.google.android.gms.cast.MediaStatus.PLAYER_STATE_PAUSED;
import static com.google.android.gms.cast.MediaStatus.PLAYER_STATE_PLAYING;
import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.common.images.WebImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import standin.CastStandIn;

@RunWith(RobolectricTestRunner.class)
public class CastSdkTest {
    /**
     * Filled by the listener set up in connect: an application id on a metadata change, and
     * "ended" on disconnect.
     */
    private final List<String> events = new ArrayList<>();
    private CastStandIn.Device tv;
    private com.google.android.gms.common.api.GoogleApiClient client;

    @Before
    public void connect() {
        CastStandIn.reset();
        tv = CastStandIn.addDevice("Living room", "tv1");
        client = new com.google.android.gms.common.api.GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Cast.API, new Cast.CastOptions.Builder(new CastDevice("tv1"), new Cast.Listener() {
            @Override
            public void onApplicationDisconnected(int code) {
                events.add("ended");
            }

            @Override
            public void onApplicationMetadataChanged(ApplicationMetadata md) {
                events.add(md.getApplicationId());
            }
        }).build()).build();
        // Every test needs the connection, so a failed connect stops the test here.
        assertTrue(client.blockingConnect(1, TimeUnit.SECONDS).isSuccess());
    }

    /**
     * Blocks up to a second for each result, so the tests run step by step.
     */
    private static <R extends com.google.android.gms.common.api.Result> R get(com.google.android.gms.common.api.PendingResult<R> result) {
        return result.await(1, TimeUnit.SECONDS);
    }

    @Test
    public void remotePlayerCommandsReachTheDevice() throws Exception {
        String session = get(Cast.CastApi.launchApplication(client, "APP", new LaunchOptions.Builder().build())).getSessionId();
        RemoteMediaPlayer player = new RemoteMediaPlayer();
        int[] updates = {0};
        player.setOnStatusUpdatedListener(() -> updates[0]++);
        // Registering the player for its namespace routes the device's replies to it, which
        // updates its status and fires the listener.
        Cast.CastApi.setMessageReceivedCallbacks(client, player.getNamespace(), player);
        MediaMetadata md = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        md.putString(MediaMetadata.KEY_TITLE, "Clip");
        md.addImage(new WebImage(Uri.parse("http://h/i.png")));
        MediaInfo media = new MediaInfo.Builder("http://h/v.mp4").setContentType("video/mp4").setStreamDuration(60000).setMetadata(md).build();

        // Loaded with autoplay false and start position 2000, the device ends paused at 2000 ms,
        // and the player's status matches.
        assertTrue(get(player.load(client, media, false, 2000, null, null)).getStatus().isSuccess());
        assertEquals("http://h/v.mp4", tv.contentId);
        assertEquals(PLAYER_STATE_PAUSED, player.getMediaStatus().getPlayerState());
        assertEquals(2000, player.getApproximateStreamPosition());
        assertEquals(60000, player.e());
        assertEquals("Clip", player.b().getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals("http://h/i.png", player.b().getMetadata().getImages().get(0).getUrl().toString());
        // play is checked on the device's own state; pause and seek are then checked through the
        // player's status.
        assertTrue(get(player.play(client, null)).getStatus().isSuccess());
        assertEquals(PLAYER_STATE_PLAYING, tv.playerState);
        assertTrue(get(player.pause(client, null)).getStatus().isSuccess());
        assertEquals(PLAYER_STATE_PAUSED, player.getMediaStatus().getPlayerState());
        assertTrue(get(player.seek(client, 7000, 1, null)).getStatus().isSuccess());
        assertEquals(7000, tv.position);
        // After this seek the status reads playing again, even though pause was the last command
        // before it.
        assertEquals(PLAYER_STATE_PLAYING, player.getMediaStatus().getPlayerState());
        assertTrue(get(player.v(client, 0.5)).getStatus().isSuccess());
        assertTrue(get(player.t(client, true)).getStatus().isSuccess());
        assertEquals(0.5, player.getMediaStatus().getStreamVolume(), 0);
        assertTrue(player.getMediaStatus().isMute() && tv.streamMuted);
        // One status update for each successful command so far, six in all.
        assertEquals(6, updates[0]);
        // no queue on the device, and no application once stopped
        assertFalse(get(player.k(client, null)).getStatus().isSuccess());
        get(Cast.CastApi.stopApplication(client, session));
        // Once the app is stopped, player commands fail.
        assertFalse(get(player.play(client, null)).getStatus().isSuccess());
    }

    @Test
    public void castApiLaunchJoinSendStop() throws Exception {
        // relaunch true starts the app and reports that it was launched.
        Cast.ApplicationConnectionResult launched = get(Cast.CastApi.launchApplication(client, "APP", new LaunchOptions.Builder().setRelaunchIfRunning(true).build()));
        assertTrue(launched.getStatus().isSuccess() && launched.getWasLaunched());
        assertEquals("APP", tv.appId);
        assertEquals(tv.sessionId, launched.getSessionId());
        // relaunch false with the app already running joins it: same session id, and no new
        // launch.
        Cast.ApplicationConnectionResult reused = get(Cast.CastApi.launchApplication(client, "APP", new LaunchOptions.Builder().setRelaunchIfRunning(false).build()));
        assertFalse(reused.getWasLaunched());
        assertEquals(launched.getSessionId(), reused.getSessionId());
        assertTrue(get(Cast.CastApi.joinApplication(client, "APP", launched.getSessionId())).getStatus().isSuccess());
        // Joining with a session id the device doesn't have fails.
        assertFalse(get(Cast.CastApi.joinApplication(client, "APP", "other")).getStatus().isSuccess());

        assertTrue(get(Cast.CastApi.sendMessage(client, "urn:x-cast:test", "hello")).isSuccess());
        // The fake records each message as a namespace and payload pair.
        assertArrayEquals(new String[]{"urn:x-cast:test", "hello"}, tv.messages.get(0));
        Cast.CastApi.setVolume(client, 0.25);
        Cast.CastApi.setMute(client, true);
        assertEquals(0.25, Cast.CastApi.getVolume(client), 0);
        assertTrue(Cast.CastApi.isMute(client) && tv.muted);
        // Changing the app id on the device and then asking for status makes the listener log
        // OTHER.
        tv.appId = "OTHER";
        Cast.CastApi.requestStatus(client);

        // Stopping with an empty session id fails with code 2001 and leaves the app running, as
        // the next stop shows.
        assertEquals(2001, get(Cast.CastApi.stopApplication(client, "")).getStatusCode());
        assertTrue(get(Cast.CastApi.stopApplication(client, launched.getSessionId())).isSuccess());
        assertNull(tv.appId);
        // Order matters: the metadata change from requestStatus, then the disconnect caused by
        // stop.
        assertEquals(Arrays.asList("OTHER", "ended"), events);
        // After stop, sending a message fails with the same code.
        assertEquals(2001, get(Cast.CastApi.sendMessage(client, "urn:x-cast:test", "late")).getStatusCode());
    }

    // Writes a safe-parcel field: header (id, size) and what w writes.
    private static void field(Parcel p, int id, Consumer<Parcel> w) {
        // A placeholder int holds the header's slot until the payload length is known.
        int header = p.dataPosition();
        p.writeInt(0);
        w.accept(p);
        int end = p.dataPosition();
        p.setDataPosition(header);
        // The id sits in the low 16 bits and the payload size in the high bits, not counting the
        // 4-byte header. For a single writeInt at offset 0, end is 8, so the header is id | 4 <<
        // 16.
        p.writeInt(id | (end - header - 4) << 16);
        // Moving back to the end lets the next field follow this one.
        p.setDataPosition(end);
    }

    /**
     * All fields go into one outer field with id 0, and the Parcel is rewound so the creator
     * parses from its first byte.
     */
    private static Object read(android.os.Parcelable.Creator<?> creator, Consumer<Parcel> fields) {
        Parcel p = Parcel.obtain();
        field(p, 0, fields);
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    @Test
    public void parcelCreatorsPlaceEachField() {
        // The fields are written out of id order; the assertion shows each value reaching its
        // field by id. The id 9 string does not disturb width, height or hdrType.
        VideoInfo video = (VideoInfo) read(new VideoInfoCreator(), p -> {
            field(p, 3, q -> q.writeInt(480));
            field(p, 9, q -> q.writeString("unknown"));
            field(p, 2, q -> q.writeInt(640));
            field(p, 4, q -> q.writeInt(1));
        });
        assertEquals(Arrays.asList(640, 480, 1), Arrays.asList(video.width, video.height, video.hdrType));

        // Id 13's string lands in a nested request object, read back as clip.request.adTagUrl.
        AdBreakClipInfo clip = (AdBreakClipInfo) read(new AdBreakClipInfoCreator(), p -> {
            field(p, 2, q -> q.writeString("ad1"));
            field(p, 10, q -> q.writeString("vast"));
            field(p, 11, q -> q.writeLong(15000));
            field(p, 13, q -> q.writeString("http://ads/tag"));
        });
        assertEquals("ad1 vast 15000 http://ads/tag", clip.id + " " + clip.vastTag + " " + clip.duration + " " + clip.request.adTagUrl);

        MediaTrack track = (MediaTrack) read(new MediaTrackCreator(), p -> {
            field(p, 2, q -> q.writeLong(3));
            field(p, 7, q -> q.writeString("en"));
            field(p, 9, q -> q.writeStringList(Arrays.asList("main")));
            // customData arrives as a JSON string and is read back as a parsed object, so optInt
            // finds k.
            field(p, 10, q -> q.writeString("{\"k\":1}"));
        });
        assertEquals("3 en [main] 1", track.id + " " + track.language + " " + track.roles + " " + track.customData.optInt("k"));

        MediaQueueData queue = (MediaQueueData) read(new MediaQueueDataCreator(), p -> {
            field(p, 2, q -> q.writeString("q1"));
            // A nested Parcelable is itself a field with id 0 inside field 6, holding its own
            // numbered fields.
            field(p, 6, q -> field(q, 0, c -> {
                field(c, 3, r -> r.writeString("Album"));
                // The image list is written as two ints before the URL string, the layout this
                // creator reads for its image entries.
                field(c, 5, r -> {
                    r.writeInt(1);
                    r.writeInt(1);
                    r.writeString("http://img/a.png");
                });
                field(c, 6, r -> r.writeDouble(12.5));
            }));
            // The item list uses the same two leading ints, then each item as a field with id 0.
            field(p, 8, q -> {
                q.writeInt(1);
                q.writeInt(1);
                field(q, 0, item -> {
                    field(item, 2, r -> r.writeString("{\"contentId\":\"http://h/v.mp4\"}"));
                    field(item, 3, r -> r.writeInt(7));
                    field(item, 4, r -> r.writeInt(1));
                    field(item, 8, r -> r.writeLongArray(new long[]{5}));
                });
            });
            // A non-zero int under id 11 comes back as shuffle set to true.
            field(p, 11, q -> q.writeInt(1));
        });
        assertEquals("q1", queue.id);
        assertTrue(queue.shuffle);
        assertEquals("Album http://img/a.png 12.5", queue.container.name + " " + queue.container.images.get(0).getUrl() + " " + queue.container.duration);
        MediaQueueItem item = queue.items.get(0);
        assertEquals("7 true 5", item.itemId + " " + item.autoplay + " " + item.activeTrackIds[0]);
        // The item's media came only from a JSON string with a content id, so with no duration
        // given it reads UNKNOWN_DURATION.
        assertEquals(MediaInfo.UNKNOWN_DURATION, item.media.getStreamDuration());
    }
}
