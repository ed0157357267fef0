/*
 * Mutable holder for a playback bar's values. Equality covers all six fields, so two states are
 * equal only when progress, bounds, buffered amount, secondary progress and playing flag all
 * match.
 */
package cast.widget;

import com.google.android.gms.common.internal.Objects;

public final class PlaybackState {
    public int progress;
    public int max;
    public int secondaryProgress;
    public int min;
    public int buffered;
    public boolean playing;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PlaybackState)) {
            return false;
        } else {
            PlaybackState other = (PlaybackState) o;
            return this.progress == other.progress &&
                    this.max == other.max &&
                    this.secondaryProgress == other.secondaryProgress &&
                    this.min == other.min &&
                    this.buffered == other.buffered &&
                    this.playing == other.playing;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields that equals compares, so equal states always get equal hash
        // codes.
        return Objects.hashCode(this.progress, this.max, this.secondaryProgress, this.min, this.buffered, this.playing);
    }


}
