// Stands for Glide's Options, a bag of typed option values.
package com.bumptech.glide.load;

import java.util.HashMap;
import java.util.Map;

public final class Options {
  private final Map<Option<?>, Object> values = new HashMap<>();

  /** The value set for option, or null when it was never set. */
  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    return (T) values.get(option);
  }

  public <T> Options set(Option<T> option, T value) {
    values.put(option, value);
    return this;
  }
}
