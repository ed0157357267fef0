/*
 * Glide model loader that serves thumbnail-sized loads of media-store video URIs by fetching the
 * stored video thumbnail as an InputStream. handles filters by URI kind; buildLoadData then
 * accepts only thumbnail sizes requesting the default target frame and returns null otherwise,
 * leaving the request to other loaders. Factory creates a fresh loader on each build call.
 */
package app.media.uri;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public class UriFallbackLoader implements ModelLoader<Uri, InputStream> {

  private final Context context;

  public UriFallbackLoader(Context context) {
    // Holding the application context avoids keeping a shorter-lived context, such as an activity,
    // alive.
    this.context = context.getApplicationContext();
  }

  /**
   * True only when the target frame option is present and equals -1, the default frame. An absent option does not count, so
   * the fallback is then skipped.
   */
  private boolean isDefaultFrame(Options options) {
    Long frame = options.get(VideoDecoder.TARGET_FRAME);
    // Checking null first keeps the unboxing comparison from throwing when the option is unset.
    return frame != null && frame  == -1;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
    if (MediaStoreUtil.isThumbnailSize(width, height) && isDefaultFrame(options)) {
      return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri));
    }
    return null;
  }

  @Override
  public boolean handles(Uri uri) {
    return MediaStoreUtil.isMediaStoreVideoUri(uri);
  }

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriFallbackLoader(context);
    }
  }
}
