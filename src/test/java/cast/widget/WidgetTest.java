/*
 * Checks equals and hashCode of PlaybackState and SlotKey, and checks that SeekBarEventRunnable
 * makes a CastSeekBar send an accessibility event. PlaybackState equality takes in progress and
 * the playing flag. SlotKey equality depends on index and ignores offset.
 */
package cast.widget;

import static org.junit.Assert.*;

import android.view.View;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private static PlaybackState state(int progress, boolean playing) {
        PlaybackState s = new PlaybackState();
        s.progress = progress;
        s.max = 100;
        s.playing = playing;
        return s;
    }

    private static SlotKey slot(int index, int offset) {
        SlotKey k = new SlotKey();
        k.index = index;
        k.offset = offset;
        return k;
    }

    @Test
    public void equalityHashAndAccessibilityEvent() {
        assertEquals(state(5, true), state(5, true));
        assertEquals(state(5, true).hashCode(), state(5, true).hashCode());
        assertNotEquals(state(5, true), state(5, false));
        assertNotEquals(state(5, true).hashCode(), state(6, true).hashCode());
        // offset is left out of both equality and hash; only index counts.
        assertEquals(slot(2, 1), slot(2, 9));
        assertEquals(slot(2, 1).hashCode(), slot(2, 9).hashCode());
        assertNotEquals(slot(2, 1), slot(3, 1));

        CastSeekBar bar = new CastSeekBar(RuntimeEnvironment.getApplication());
        int[] sent = {-1};
        // The delegate records the event type instead of dispatching it, so the run can be
        // checked.
        bar.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                sent[0] = eventType;
            }
        });
        new SeekBarEventRunnable(bar).run();
        // sent stays -1 if no event is sent, so this also proves the runnable sent one.
        assertEquals(4, sent[0]);
    }
}
