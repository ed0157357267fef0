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
    private final List<String> events = new ArrayList<>();
    private CastStandIn.Device tv;
    private a3.f_2 client;

    @Before
    public void connect() {
        CastStandIn.reset();
        tv = CastStandIn.addDevice("Living room", "tv1");
        client = new a3.f_2.a_2(RuntimeEnvironment.getApplication()).a(a_2.a, new a_2.c_2.a_3(new CastDevice("tv1"), new a_2.d_2() {
            @Override
            public void b(int code) {
                events.add("ended");
            }

            @Override
            public void c(ApplicationMetadata md) {
                events.add(md.f());
            }
        }).a()).d();
        assertTrue(client.d(1, TimeUnit.SECONDS).j());
    }

    private static <R extends a3.j_2> R get(a3.g_2<R> result) {
        return result.c(1, TimeUnit.SECONDS);
    }

    @Test
    public void remotePlayerCommandsReachTheDevice() throws Exception {
        String session = get(a_2.b.k(client, "APP", new LaunchOptions.Builder().build())).d();
        c_2 player = new c_2();
        int[] updates = {0};
        player.s(() -> updates[0]++);
        a_2.b.a(client, player.d(), player);
        MediaMetadata md = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        md.putString(MediaMetadata.KEY_TITLE, "Clip");
        md.addImage(new WebImage(Uri.parse("http://h/i.png")));
        MediaInfo media = new MediaInfo.Builder("http://h/v.mp4").b("video/mp4").f(60000).setMetadata(md).build();

        assertTrue(get(player.f(client, media, false, 2000, null, null)).c().j());
        assertEquals("http://h/v.mp4", tv.contentId);
        assertEquals(PLAYER_STATE_PAUSED, player.c().q());
        assertEquals(2000, player.a());
        assertEquals(60000, player.e());
        assertEquals("Clip", player.b().p().l(MediaMetadata.KEY_TITLE));
        assertEquals("http://h/i.png", player.b().p().i().get(0).g().toString());
        assertTrue(get(player.i(client, null)).c().j());
        assertEquals(PLAYER_STATE_PLAYING, tv.playerState);
        assertTrue(get(player.h(client, null)).c().j());
        assertEquals(PLAYER_STATE_PAUSED, player.c().q());
        assertTrue(get(player.n(client, 7000, 1, null)).c().j());
        assertEquals(7000, tv.position);
        assertEquals(PLAYER_STATE_PLAYING, player.c().q());
        assertTrue(get(player.v(client, 0.5)).c().j());
        assertTrue(get(player.t(client, true)).c().j());
        assertEquals(0.5, player.c().y(), 0);
        assertTrue(player.c().B() && tv.streamMuted);
        assertEquals(6, updates[0]);
        // no queue on the device, and no application once stopped
        assertFalse(get(player.k(client, null)).c().j());
        get(a_2.b.j(client, session));
        assertFalse(get(player.i(client, null)).c().j());
    }

    @Test
    public void castApiLaunchJoinSendStop() throws Exception {
        a_2.a_3 launched = get(a_2.b.k(client, "APP", new LaunchOptions.Builder().c(true).build()));
        assertTrue(launched.c().j() && launched.a());
        assertEquals("APP", tv.appId);
        assertEquals(tv.sessionId, launched.d());
        a_2.a_3 reused = get(a_2.b.k(client, "APP", new LaunchOptions.a_2().c(false).a()));
        assertFalse(reused.a());
        assertEquals(launched.d(), reused.d());
        assertTrue(get(a_2.b.h(client, "APP", launched.d())).c().j());
        assertFalse(get(a_2.b.h(client, "APP", "other")).c().j());

        assertTrue(get(a_2.b.c(client, "urn:x-cast:test", "hello")).j());
        assertArrayEquals(new String[]{"urn:x-cast:test", "hello"}, tv.messages.get(0));
        a_2.b.e(client, 0.25);
        a_2.b.l(client, true);
        assertEquals(0.25, a_2.b.i(client), 0);
        assertTrue(a_2.b.g(client) && tv.muted);
        tv.appId = "OTHER";
        a_2.b.d(client);

        assertEquals(2001, get(a_2.b.j(client, "")).g());
        assertTrue(get(a_2.b.j(client, launched.d())).j());
        assertNull(tv.appId);
        assertEquals(Arrays.asList("OTHER", "ended"), events);
        assertEquals(2001, get(a_2.b.c(client, "urn:x-cast:test", "late")).g());
    }

    // Writes a safe-parcel field: header (id, size) and what w writes.
    private static void field(Parcel p, int id, Consumer<Parcel> w) {
        int header = p.dataPosition();
        p.writeInt(0);
        w.accept(p);
        int end = p.dataPosition();
        p.setDataPosition(header);
        p.writeInt(id | (end - header - 4) << 16);
        p.setDataPosition(end);
    }

    private static Object read(android.os.Parcelable.Creator<?> creator, Consumer<Parcel> fields) {
        Parcel p = Parcel.obtain();
        field(p, 0, fields);
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    @Test
    public void parcelCreatorsPlaceEachField() {
        VideoInfo video = (VideoInfo) read(new d1_2(), p -> {
            field(p, 3, q -> q.writeInt(480));
            field(p, 9, q -> q.writeString("unknown"));
            field(p, 2, q -> q.writeInt(640));
            field(p, 4, q -> q.writeInt(1));
        });
        assertEquals(Arrays.asList(640, 480, 1), Arrays.asList(video.width, video.height, video.hdrType));

        AdBreakClipInfo clip = (AdBreakClipInfo) read(new d_2(), p -> {
            field(p, 2, q -> q.writeString("ad1"));
            field(p, 10, q -> q.writeString("vast"));
            field(p, 11, q -> q.writeLong(15000));
            field(p, 13, q -> q.writeString("http://ads/tag"));
        });
        assertEquals("ad1 vast 15000 http://ads/tag", clip.id + " " + clip.vastTag + " " + clip.duration + " " + clip.request.adTagUrl);

        MediaTrack track = (MediaTrack) read(new g0_2(), p -> {
            field(p, 2, q -> q.writeLong(3));
            field(p, 7, q -> q.writeString("en"));
            field(p, 9, q -> q.writeStringList(Arrays.asList("main")));
            field(p, 10, q -> q.writeString("{\"k\":1}"));
        });
        assertEquals("3 en [main] 1", track.id + " " + track.language + " " + track.roles + " " + track.customData.optInt("k"));

        MediaQueueData queue = (MediaQueueData) read(new e0_2(), p -> {
            field(p, 2, q -> q.writeString("q1"));
            field(p, 6, q -> field(q, 0, c -> {
                field(c, 3, r -> r.writeString("Album"));
                field(c, 5, r -> {
                    r.writeInt(1);
                    r.writeInt(1);
                    r.writeString("http://img/a.png");
                });
                field(c, 6, r -> r.writeDouble(12.5));
            }));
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
            field(p, 11, q -> q.writeInt(1));
        });
        assertEquals("q1", queue.id);
        assertTrue(queue.shuffle);
        assertEquals("Album http://img/a.png 12.5", queue.container.name + " " + queue.container.images.get(0).getUrl() + " " + queue.container.duration);
        MediaQueueItem item = queue.items.get(0);
        assertEquals("7 true 5", item.itemId + " " + item.autoplay + " " + item.activeTrackIds[0]);
        assertEquals(MediaInfo.UNKNOWN_DURATION, item.media.getStreamDuration());
    }
}
