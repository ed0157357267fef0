// Stands for Glide's MultiModelLoaderFactory.
package model;

public class MultiLoaderFactory {
}
