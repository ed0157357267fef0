package app.media.uri;

import android.content.Context;
import android.net.Uri;

import options.Options;

import java.io.InputStream;

import key.ValueKey;

import mediastore.MediaUris;
import mediastore.UriFetcher;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiLoaderFactory;

import decoder.DecoderOptions;

public class UriFallbackLoader implements ModelLoader<Uri, InputStream> {

  private final Context context;

  public UriFallbackLoader(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * True only when the length option is present and equals -1. An absent option does not count, so
   * the fallback is then skipped.
   */
  private boolean isUnknownLength(Options options) {
    Long length = options.get(DecoderOptions.LENGTH);
    return length != null && length  == -1;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
    // Both checks must pass. Otherwise null is returned and this loader offers no load data.
    if (MediaUris.isSizeAccepted(width, height) && isUnknownLength(options)) {
      return new ModelLoader.LoadData<>(new ValueKey(uri), UriFetcher.forFallback(context, uri));
    }
    return null;
  }

  @Override
  public boolean handles(Uri uri) {
    return MediaUris.isFallbackUri(uri);
  }

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiLoaderFactory multiFactory) {
      return new UriFallbackLoader(context);
    }
  }
}
