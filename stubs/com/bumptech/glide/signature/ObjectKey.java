// Stands for Glide's ObjectKey: a cache key equal to another when their values are equal.
package com.bumptech.glide.signature;

public final class ObjectKey {
  private final Object object;

  public ObjectKey(Object value) {
    this.object = value;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ObjectKey && object.equals(((ObjectKey) o).object);
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }
}
