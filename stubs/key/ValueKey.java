// Stands for Glide's ObjectKey: a cache key equal to another when their values are equal.
package key;

public final class ValueKey {
  private final Object value;

  public ValueKey(Object value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ValueKey && value.equals(((ValueKey) o).value);
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }
}
