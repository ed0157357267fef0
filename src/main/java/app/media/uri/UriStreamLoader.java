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

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {

  private final Context context;

  /**
   * Holds the application context rather than the passed one, so the loader does not keep a
   * shorter-lived context alive.
   */
  public UriStreamLoader(Context context) {
    this.context = context.getApplicationContext();
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
    // Sizes that are not accepted get null, meaning this loader contributes no load for that
    // request.
    if (MediaUris.isSizeAccepted(width, height)) {
      return new ModelLoader.LoadData<>(new ValueKey(uri), UriFetcher.forStream(context, uri));
    }
    return null;
  }

  @Override
  public boolean handles(Uri uri) {
    return MediaUris.isStreamUri(uri);
  }

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiLoaderFactory multiFactory) {
      return new UriStreamLoader(context);
    }
  }
}
