// Stands for Glide's ModelLoader.
package com.bumptech.glide.load.model;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.Options;

public interface ModelLoader<Model, Data> {
  /** How to load model at that size, or null if this loader can't. */
  LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

  boolean handles(Model model);

  final class LoadData<Data> {
    public final ObjectKey sourceKey;
    public final ThumbFetcher fetcher;

    public LoadData(ObjectKey sourceKey, ThumbFetcher fetcher) {
      this.sourceKey = sourceKey;
      this.fetcher = fetcher;
    }
  }
}
