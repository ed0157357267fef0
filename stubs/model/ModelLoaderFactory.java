// Stands for Glide's ModelLoaderFactory.
package model;

public interface ModelLoaderFactory<Model, Data> {
  ModelLoader<Model, Data> build(MultiLoaderFactory multiFactory);
}
