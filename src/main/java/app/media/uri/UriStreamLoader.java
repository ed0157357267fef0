/*
 * Glide model loader for media-store image URIs that answers thumbnail-sized requests with the
 * stored image thumbnail as an InputStream and declines other sizes. Unlike the video loader, no
 * target-frame option is consulted. Factory builds a new loader each time Glide asks for one.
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

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {

  private final Context context;

  public UriStreamLoader(Context context) {
    // Only the application context is kept, so no activity is retained by the loader.
    this.context = context.getApplicationContext();
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
    if (MediaStoreUtil.isThumbnailSize(width, height)) {
      return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(context, uri));
    }
    // A null result tells Glide this loader cannot serve the request, so other loaders registered
    // for the URI get a chance.
    return null;
  }

  @Override
  public boolean handles(Uri uri) {
    return MediaStoreUtil.isMediaStoreImageUri(uri);
  }

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriStreamLoader(context);
    }
  }
}
