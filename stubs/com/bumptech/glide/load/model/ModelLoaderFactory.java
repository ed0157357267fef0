// Stands for Glide's ModelLoaderFactory.
package com.bumptech.glide.load.model;

public interface ModelLoaderFactory<Model, Data> {
  ModelLoader<Model, Data> build(MultiModelLoaderFactory multiFactory);
}
