/*
 * Wraps an IBinder as a FlagProvider, passing BaseBinderProxy the binder and a fixed interface
 * descriptor string.
 */
package app.flags.client;

import android.os.IBinder;

import binder.BaseBinderProxy;

public final class FlagProviderProxy extends BaseBinderProxy implements FlagProvider {
  FlagProviderProxy(IBinder binder) {
    super(binder, "com.google.android.gms.flags.IFlagProvider");
  }
}
