package app.coroutines;

import static org.junit.Assert.*;

import org.junit.Test;

public class CoroutineContextTest {
  static final CoroutineContext.Key<A> KA = new CoroutineContext.Key<A>() {};
  static final CoroutineContext.Key<B> KB = new CoroutineContext.Key<B>() {};

  static class A extends ContextElement { A() { super(KA); } }
  static class A2 extends A {}
  static class A3 extends A2 {}
  static class B extends ContextElement { B() { super(KB); } }

  @Test
  public void elementsAreFoundFoldedRemovedAndCombined() {
    A a = new A();
    B b = new B();
    assertNull(EmptyContext.instance.get(KA));
    assertEquals("0", EmptyContext.instance.fold("0", (r, e) -> r + e));
    assertSame(a, a.get(KA));
    assertNull(a.get(KB));
    assertSame(EmptyContext.instance, a.minusKey(KA));
    assertSame(a, a.minusKey(KB));
    assertSame(a, a.plus(EmptyContext.instance));
    A other = new A();
    assertSame(other, a.plus(other));

    CoroutineContext both = a.plus(b);
    assertSame(a, both.get(KA));
    assertSame(b, both.get(KB));
    assertEquals(2, (int) both.fold(0, (n, e) -> n + 1));
    assertSame(b, both.minusKey(KA));
    assertSame(a, both.minusKey(KB));
  }

  @Test
  public void subKeysMatchTheirBaseAndCastThroughTheirFunction() {
    ContextKey<A, A2> sub = new ContextKey<A, A2>(KA, e -> e instanceof A2 ? (A2) e : null) {};
    ContextKey<A2, A3> subSub = new ContextKey<A2, A3>(sub, e -> e instanceof A3 ? (A3) e : null) {};
    assertTrue(sub.isKeyOf(KA));
    assertTrue(sub.isKeyOf(sub));
    assertFalse(sub.isKeyOf(KB));
    assertTrue(subSub.isKeyOf(KA));
    A2 element = new A2();
    assertSame(element, sub.castElement(element));
    assertNull(sub.castElement(new A()));
    assertNull(subSub.castElement(element));
  }
}
