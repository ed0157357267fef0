/*
 * Callback that receives a playback position and its duration, both as ints.
 */
package cast.errors;

public interface PositionListener {
    void onPositionChanged(int position, int duration);
}
