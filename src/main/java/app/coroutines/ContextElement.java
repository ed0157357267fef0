/*
 * Base for a coroutine context element that is its own one-element context, identified by the key
 * given at construction. Lookup, folding, key removal and combining all delegate to the
 * DefaultImpls helpers of CoroutineContext.Element, so subclasses supply only the key and their
 * own data.
 */
package app.coroutines;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContextElement implements CoroutineContext.Element {

  private final CoroutineContext.Key<?> key;

  public ContextElement(CoroutineContext.Key<?> key) {
    Intrinsics.checkNotNullParameter(key, "key");
    this.key = key;
  }

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
    return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
  }

  @Override
  public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
    return CoroutineContext.Element.DefaultImpls.get(this, key);
  }

  @Override
  public CoroutineContext.Key<?> getKey() {
    return key;
  }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
    return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
  }

  public CoroutineContext plus(CoroutineContext context) {
    return CoroutineContext.Element.DefaultImpls.plus(this, context);
  }
}
