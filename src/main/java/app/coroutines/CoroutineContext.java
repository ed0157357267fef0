package app.coroutines;

import kotlin.jvm.functions.Function2;

/**
 * An immutable set of elements, each stored under its own key.
 */
public interface CoroutineContext {

  <E extends Element> E get(Key<E> key);

  <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

  CoroutineContext minusKey(Key<?> key);

  interface Key<E extends Element> {
  }

  /**
   * A context holding only itself, under its key.
   */
  interface Element extends CoroutineContext {

    Key<?> getKey();

    final class DefaultImpls {

      private DefaultImpls() {
      }

      public static <R> R fold(Element self, R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return operation.invoke(initial, self);
      }

      @SuppressWarnings("unchecked")
      public static <E extends Element> E get(Element self, Key<E> key) {
        return self.getKey().equals(key) ? (E) self : null;
      }

      public static CoroutineContext minusKey(Element self, Key<?> key) {
        return self.getKey().equals(key) ? EmptyContext.instance : self;
      }

      /**
       * Adds the elements of other one by one; an element replaces the one under the same key.
       */
      public static CoroutineContext plus(Element self, CoroutineContext other) {
        return other.fold((CoroutineContext) self, (context, element) -> {
          CoroutineContext rest = context.minusKey(element.getKey());
          return rest == EmptyContext.instance ? element : new CombinedContext(rest, element);
        });
      }
    }
  }
}
