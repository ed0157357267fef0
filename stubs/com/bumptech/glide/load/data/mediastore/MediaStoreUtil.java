// Stands for Glide's MediaStoreUtil.
package com.bumptech.glide.load.data.mediastore;

import android.net.Uri;

public final class MediaStoreUtil {
  /** A real size within the media store's mini thumbnail (512x384). */
  public static boolean isThumbnailSize(int width, int height) {
    return width > 0 && height > 0 && width <= 512 && height <= 384;
  }

  /** A media store image uri. */
  public static boolean isMediaStoreImageUri(Uri uri) {
    return isMediaStoreUri(uri) && !isVideoUri(uri);
  }

  /** A media store video uri. */
  public static boolean isMediaStoreVideoUri(Uri uri) {
    return isMediaStoreUri(uri) && isVideoUri(uri);
  }

  private static boolean isMediaStoreUri(Uri uri) {
    return "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
  }

  private static boolean isVideoUri(Uri uri) {
    return uri.getPathSegments().contains("video");
  }
}
