/*
 * Checks that FlagProviderProxy, built around a binder, returns that same binder from asBinder.
 */
package app.flags.client;

import static org.junit.Assert.*;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagProviderProxyTest {
  @Test
  public void wrapsTheRemoteBinder() {
    Binder binder = new Binder();
    FlagProvider provider = new FlagProviderProxy(binder);
    assertSame(binder, provider.asBinder());
  }
}
