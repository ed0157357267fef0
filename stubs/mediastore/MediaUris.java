// Stands for Glide's MediaStoreUtil.
package mediastore;

import android.net.Uri;

public final class MediaUris {
  /** A real size within the media store's mini thumbnail (512x384). */
  public static boolean isSizeAccepted(int width, int height) {
    return width > 0 && height > 0 && width <= 512 && height <= 384;
  }

  /** A media store image uri. */
  public static boolean isStreamUri(Uri uri) {
    return isMediaUri(uri) && !isVideoUri(uri);
  }

  /** A media store video uri. */
  public static boolean isFallbackUri(Uri uri) {
    return isMediaUri(uri) && isVideoUri(uri);
  }

  private static boolean isMediaUri(Uri uri) {
    return "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
  }

  private static boolean isVideoUri(Uri uri) {
    return uri.getPathSegments().contains("video");
  }
}
