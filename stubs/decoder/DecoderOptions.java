// Stands for Glide's video-decoder option holder; -1 means "unknown".
package decoder;

import options.Option;

public final class DecoderOptions {
  public static final Option<Long> LENGTH = new Option<>();
}
