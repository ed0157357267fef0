/*
 * Stores a context as a chain in which each node adds one element on top of a smaller context; get
 * checks the newest element before recursing left, and fold visits elements oldest first.
 */
package app.coroutines;

import kotlin.jvm.functions.Function2;

/**
 * The elements of left plus one more element, whose key is not in left.
 */
final class CombinedContext implements CoroutineContext {

  private final CoroutineContext left;

  private final CoroutineContext.Element element;

  CombinedContext(CoroutineContext left, CoroutineContext.Element element) {
    this.left = left;
    this.element = element;
  }

  @Override
  public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
    E found = element.get(key);
    return found != null ? found : left.get(key);
  }

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
    return operation.invoke(left.fold(initial, operation), element);
  }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
    if (element.get(key) != null) {
      return left;
    }
    CoroutineContext rest = left.minusKey(key);
    // Returns this when nothing was removed, so identity is kept, and collapses to the bare
    // element when left became empty, so this path never wraps EmptyContext.
    return rest == left ? this : rest == EmptyContext.instance ? element : new CombinedContext(rest, element);
  }
}
