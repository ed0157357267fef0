/*
 * A key tied to a base key: isKeyOf accepts either this key or the root key, and castElement turns
 * an element into E through the supplied function.
 */
package app.coroutines;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {

  private final Function1<CoroutineContext.Element, E> safeCast;
  private final CoroutineContext.Key<?> topKey;

  public ContextKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
    Intrinsics.checkNotNullParameter(baseKey, "baseKey");
    Intrinsics.checkNotNullParameter(safeCast, "safeCast");
    this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
    // Chains collapse to their root: a key built on another ContextKey takes that key's topKey, so
    // every level shares the same top.
    this.topKey = baseKey instanceof ContextKey ? ((ContextKey)baseKey).topKey : baseKey;
  }

  public final boolean isKeyOf(CoroutineContext.Key<?> key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return key == this || topKey == key;
  }

  public final E castElement(CoroutineContext.Element element) {
    Intrinsics.checkNotNullParameter(element, "element");
    return safeCast.invoke(element);
  }

}
