package app.view;

/**
 * Releases the costly resources of a view.
 */
public interface Cleanable {
   void cleanup();
}
