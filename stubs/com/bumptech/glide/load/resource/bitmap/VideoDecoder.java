// Stands for Glide's VideoDecoder, only its TARGET_FRAME option; -1 is its DEFAULT_FRAME.
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.Option;

public final class VideoDecoder {
  public static final Option<Long> TARGET_FRAME = new Option<>();
}
