// Stands for Glide's ThumbFetcher: fetches the media store thumbnail of an image or video uri.
package com.bumptech.glide.load.data.mediastore;

import android.content.Context;
import android.net.Uri;

public final class ThumbFetcher {
  final Context context;
  public final Uri uri;
  public final boolean video;

  private ThumbFetcher(Context context, Uri uri, boolean video) {
    this.context = context;
    this.uri = uri;
    this.video = video;
  }

  public static ThumbFetcher buildImageFetcher(Context context, Uri uri) {
    return new ThumbFetcher(context, uri, false);
  }

  public static ThumbFetcher buildVideoFetcher(Context context, Uri uri) {
    return new ThumbFetcher(context, uri, true);
  }
}
