// Stands for Glide's ModelLoader.
package model;

import key.ValueKey;
import mediastore.UriFetcher;
import options.Options;

public interface ModelLoader<Model, Data> {
  /** How to load model at that size, or null if this loader can't. */
  LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

  boolean handles(Model model);

  final class LoadData<Data> {
    public final ValueKey sourceKey;
    public final UriFetcher fetcher;

    public LoadData(ValueKey sourceKey, UriFetcher fetcher) {
      this.sourceKey = sourceKey;
      this.fetcher = fetcher;
    }
  }
}
