/*
 * Runnable that holds a cast seek bar and, each time it runs, sends an accessibility event of a
 * fixed type from that bar.
 */
package cast.widget;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class SeekBarEventRunnable implements Runnable {
    public final CastSeekBar seekBar;

    public SeekBarEventRunnable(CastSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        this.seekBar.sendAccessibilityEvent(4);
    }
}
