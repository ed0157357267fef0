// Stands for the Cast media channel (renamed x2.p_2): builds media requests, matches replies by request id, keeps the last MediaStatus.
package x2;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A request is a JSON object with "type" and "requestId". A reply is {"type": "MEDIA_STATUS",
 * "requestId": id, "status": MediaStatus JSON}, which succeeds the request, or any other type,
 * which fails it with code 2100.
 */
public class p_2 {
    public static final String C = "urn:x-cast:com.google.cast.media";

    /** Sends a request's text. */
    public interface MessageSender {
        void sendMessage(String message, long requestId);
    }

    private final Map<Long, com.google.android.gms.common.api.ResultCallback<Status>> pending = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private MessageSender sender;
    private Runnable listener;
    private volatile MediaStatus status;

    public p_2(String tag) {
    }

    public void v(Runnable statusListener) {
        listener = statusListener;
    }

    public void e(MessageSender sender) {
        this.sender = sender;
    }

    public long I() {
        MediaStatus s = status;
        return s == null ? 0 : s.getStreamPosition();
    }

    public MediaInfo p() {
        MediaStatus s = status;
        return s == null ? null : s.getMediaInfo();
    }

    public MediaStatus q() {
        return status;
    }

    public long K() {
        MediaInfo m = p();
        return m == null ? 0 : m.getStreamDuration();
    }

    public String b() {
        return C;
    }

    /** Takes one message from the receiver. */
    public void t(String message) {
        try {
            JSONObject o = new JSONObject(message);
            boolean ok = o.getString("type").equals("MEDIA_STATUS");
            if (ok)
                status = new MediaStatus(o.getJSONObject("status"));
            completeRequest(o.optLong("requestId"), new Status(ok ? 0 : 2100, null, null));
            if (ok && listener != null)
                listener.run();
        } catch (JSONException ignored) {
            // not a media channel message
        }
    }

    /** Completes the request id with s. */
    public void completeRequest(long requestId, Status s) {
        com.google.android.gms.common.api.ResultCallback<Status> sink = pending.remove(requestId);
        if (sink != null)
            sink.onResult(s);
    }

    /** Sends a request made of key/value pairs; sink gets the outcome. */
    public void sendRequest(com.google.android.gms.common.api.ResultCallback<Status> sink, Object... request) {
        long id = ids.incrementAndGet();
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < request.length; i += 2)
                o.put((String) request[i], request[i + 1] instanceof long[] ? new JSONArray(request[i + 1]) : request[i + 1]);
            o.put("requestId", id);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        pending.put(id, sink);
        sender.sendMessage(o.toString(), id);
    }

    /** Active tracks. */
    public void setActiveMediaTracks(com.google.android.gms.common.api.ResultCallback<Status> sink, long[] activeTrackIds) {
        sendRequest(sink, "type", "EDIT_TRACKS_INFO", "activeTrackIds", activeTrackIds);
    }

    /** Caption style; the style has no fields here. */
    public void setTextTrackStyle(com.google.android.gms.common.api.ResultCallback<Status> sink, TextTrackStyle style) {
        sendRequest(sink, "type", "EDIT_TRACKS_INFO", "textTrackStyle", new JSONObject());
    }

    /** Queue jump by step items. */
    public void queueUpdate(com.google.android.gms.common.api.ResultCallback<Status> sink, int itemId, long position, Object items, int step, Object repeatMode, Object extras, JSONObject customData) {
        sendRequest(sink, "type", "QUEUE_UPDATE", "jump", step, "customData", customData);
    }
}
