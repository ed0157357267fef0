/*
 * Mutable key whose hash code, like its equality, uses only index. Keys that differ in offset or
 * enabled therefore count as one entry in hashed collections, and changing index while stored
 * breaks lookups.
 */
package cast.widget;

public final class SlotKey {
    public int index;
    public int offset;
    public boolean enabled;

    // Only the index takes part in equality
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SlotKey)) {
            return false;
        } else {
            SlotKey other = (SlotKey) o;
            return this.index == other.index;
        }
    }

    @Override
    public final int hashCode() {
        return Integer.valueOf(this.index).hashCode();
    }

}
