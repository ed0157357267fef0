/*
 * Exercises the context types. EmptyContext, single ContextElement values and combined contexts
 * built by plus are looked up with get, reduced with fold and shrunk with minusKey. The second
 * test checks ContextKey, a key derived from a base key, whose cast function picks out a subtype.
 */
package app.coroutines;

import static org.junit.Assert.*;

import org.junit.Test;

public class CoroutineContextTest {
  /**
   * Two distinct keys; each element class passes one to its constructor, and get matches lookups
   * against it.
   */
  static final CoroutineContext.Key<BaseElement> BASE_KEY = new CoroutineContext.Key<BaseElement>() {};
  static final CoroutineContext.Key<OtherElement> OTHER_KEY = new CoroutineContext.Key<OtherElement>() {};

  static class BaseElement extends ContextElement { BaseElement() { super(BASE_KEY); } }
  static class SubElement extends BaseElement {}
  static class SubSubElement extends SubElement {}
  static class OtherElement extends ContextElement { OtherElement() { super(OTHER_KEY); } }

  @Test
  public void elementsAreFoundFoldedRemovedAndCombined() {
    BaseElement a = new BaseElement();
    OtherElement b = new OtherElement();
    assertNull(EmptyContext.instance.get(BASE_KEY));
    assertEquals("0", EmptyContext.instance.fold("0", (r, e) -> r + e));
    assertSame(a, a.get(BASE_KEY));
    assertNull(a.get(OTHER_KEY));
    // Removing an element's own key gives back the shared EmptyContext instance.
    assertSame(EmptyContext.instance, a.minusKey(BASE_KEY));
    assertSame(a, a.minusKey(OTHER_KEY));
    assertSame(a, a.plus(EmptyContext.instance));
    BaseElement other = new BaseElement();
    // Adding an element with the same key replaces the old one instead of combining with it.
    assertSame(other, a.plus(other));

    CoroutineContext both = a.plus(b);
    assertSame(a, both.get(BASE_KEY));
    assertSame(b, both.get(OTHER_KEY));
    // fold visits each element once, so counting gives 2 for the combined context.
    assertEquals(2, (int) both.fold(0, (n, e) -> n + 1));
    // Removing one key from a two-element context leaves the remaining element itself, not a
    // wrapper.
    assertSame(b, both.minusKey(BASE_KEY));
    assertSame(a, both.minusKey(OTHER_KEY));
  }

  @Test
  public void subKeysMatchTheirBaseAndCastThroughTheirFunction() {
    // The cast function returns null for a base-type element that is not the subtype; castElement
    // passes that null on.
    ContextKey<BaseElement, SubElement> sub = new ContextKey<BaseElement, SubElement>(BASE_KEY, e -> e instanceof SubElement ? (SubElement) e : null) {};
    ContextKey<SubElement, SubSubElement> subSub = new ContextKey<SubElement, SubSubElement>(sub, e -> e instanceof SubSubElement ? (SubSubElement) e : null) {};
    assertTrue(sub.isKeyOf(BASE_KEY));
    assertTrue(sub.isKeyOf(sub));
    assertFalse(sub.isKeyOf(OTHER_KEY));
    // isKeyOf follows the chain of base keys, so subSub matches BASE_KEY through sub.
    assertTrue(subSub.isKeyOf(BASE_KEY));
    SubElement element = new SubElement();
    assertSame(element, sub.castElement(element));
    assertNull(sub.castElement(new BaseElement()));
    // element is a SubElement but not a SubSubElement, so subSub's function rejects it.
    assertNull(subSub.castElement(element));
  }
}
