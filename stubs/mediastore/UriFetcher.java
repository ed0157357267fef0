// Stands for Glide's ThumbFetcher: fetches the media store thumbnail of an image or video uri.
package mediastore;

import android.content.Context;
import android.net.Uri;

public final class UriFetcher {
  final Context context;
  public final Uri uri;
  public final boolean video;

  private UriFetcher(Context context, Uri uri, boolean video) {
    this.context = context;
    this.uri = uri;
    this.video = video;
  }

  public static UriFetcher forStream(Context context, Uri uri) {
    return new UriFetcher(context, uri, false);
  }

  public static UriFetcher forFallback(Context context, Uri uri) {
    return new UriFetcher(context, uri, true);
  }
}
