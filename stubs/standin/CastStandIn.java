// Stands for the Chromecast devices and Play services' cast service: the in-process stand-in that x2.CastClientImpl and the media router (MediaRouter) use.
package standin;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in Cast devices.
 * <ul>
 * <li>{@code addDevice(friendlyName, id)} creates a device; the media router (MediaRouter) lists it as a
 * Cast route at once and tells the callbacks registered for discovery.</li>
 * <li>{@code find(id)} gives the device, or null; {@code reset()} forgets every device and route
 * (call it in @Before: statics outlive a Robolectric test).</li>
 * </ul>
 * A Device's public state, for runs and tests to set and read:
 * {@code name}, {@code id}; {@code refuse} (connections fail with code 7);
 * the running receiver app {@code appId}, {@code appName}, {@code sessionId} (null when none);
 * the loaded media {@code contentId} (null when none), {@code contentType}, {@code title},
 * {@code images} (URLs), {@code duration} (ms), {@code playerState} (MediaStatus.PLAYER_STATE_*), {@code position} (ms);
 * the stream's {@code streamVolume} (0..1) and {@code streamMuted}; the device's own
 * {@code volume} (0..1) and {@code muted}; {@code messages}, each {namespace, text} received on a
 * custom namespace.
 * <p>launch, stop and send are what the Cast client calls. They change this state, and the replies
 * on the media namespace are computed from it. All run on the caller's thread.
 */
public final class CastStandIn {
    private static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();

    public static Device addDevice(String friendlyName, String id) {
        Device d = new Device(friendlyName, id);
        DEVICES.put(id, d);
        MediaRouter.publishRoute(new CastDevice(id, friendlyName));
        return d;
    }

    public static Device find(String id) {
        return DEVICES.get(id);
    }

    public static void reset() {
        DEVICES.clear();
        MediaRouter.resetGlobalRouter();
    }

    public static final class Device {
        private static int sessions;

        public String name;
        public final String id;
        public boolean refuse;
        public String appId, appName, sessionId;
        public String contentId, contentType, title;
        public final List<String> images = new ArrayList<>();
        public int playerState = MediaStatus.PLAYER_STATE_IDLE;
        public long duration, position;
        public double streamVolume = 1, volume = 1;
        public boolean streamMuted, muted;
        public final List<String[]> messages = new CopyOnWriteArrayList<>();

        Device(String name, String id) {
            this.name = name;
            this.id = id;
        }

        /** Starts appId with a new session, unless it runs and relaunch is false; true when started. */
        public boolean launch(String app, boolean relaunch) {
            if (app.equals(appId) && !relaunch)
                return false;
            if (!app.equals(appId))
                appName = app;
            appId = app;
            sessionId = "session-" + ++sessions;
            unload();
            return true;
        }

        /** Stops the running application. */
        public void stop() {
            appId = appName = sessionId = null;
            unload();
        }

        private void unload() {
            contentId = contentType = title = null;
            images.clear();
            playerState = MediaStatus.PLAYER_STATE_IDLE;
            duration = position = 0;
        }

        /** Takes a message for the running application; gives the reply on the media namespace, null elsewhere. */
        public String send(String namespace, String message) {
            if (!namespace.equals(x2.p_2.C)) {
                messages.add(new String[]{namespace, message});
                return null;
            }
            try {
                return media(new JSONObject(message));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        private String media(JSONObject q) throws JSONException {
            String type = q.getString("type");
            boolean loaded = contentId != null;
            if (type.equals("LOAD")) {
                JSONObject media = q.getJSONObject("media"), md = media.optJSONObject("metadata");
                contentId = media.getString("contentId");
                contentType = text(media, "contentType");
                duration = media.optLong("duration");
                title = md == null ? null : text(md, MediaMetadata.KEY_TITLE);
                images.clear();
                JSONArray urls = md == null ? null : md.optJSONArray("images");
                for (int i = 0; urls != null && i < urls.length(); i++)
                    images.add(urls.getString(i));
                position = q.optLong("position");
                playerState = q.optBoolean("autoplay", true) ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
            } else if (loaded && type.equals("PLAY"))
                playerState = MediaStatus.PLAYER_STATE_PLAYING;
            else if (loaded && type.equals("PAUSE"))
                playerState = MediaStatus.PLAYER_STATE_PAUSED;
            else if (loaded && type.equals("SEEK")) {
                position = Math.max(0, q.getLong("position"));
                int resume = q.optInt("resumeState");
                if (resume != 0)
                    playerState = resume == 1 ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
            } else if (type.equals("SET_VOLUME")) {
                streamVolume = q.optDouble("level", streamVolume);
                streamMuted = q.optBoolean("muted", streamMuted);
            } else if (!type.equals("GET_STATUS"))
                return new JSONObject().put("type", "INVALID_REQUEST").put("requestId", q.optLong("requestId")).toString();
            JSONObject status = new JSONObject().put("playerState", playerState).put("position", position)
                    .put("volume", streamVolume).put("muted", streamMuted);
            if (contentId != null) {
                JSONObject md = new JSONObject().put(MediaMetadata.KEY_TITLE, title).put("images", new JSONArray(images));
                status.put("media", new JSONObject().put("contentId", contentId).put("contentType", contentType)
                        .put("duration", duration).put("metadata", md));
            }
            return new JSONObject().put("type", "MEDIA_STATUS").put("requestId", q.optLong("requestId")).put("status", status).toString();
        }

        private static String text(JSONObject o, String key) {
            return o.isNull(key) ? null : o.optString(key);
        }
    }
}
