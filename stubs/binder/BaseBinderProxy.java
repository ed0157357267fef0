// Stands for the Play-services AIDL base proxy: a remote binder and its interface descriptor.
package binder;

import android.os.IBinder;

public class BaseBinderProxy {
  private final IBinder remote;
  protected final String descriptor;

  protected BaseBinderProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  public IBinder asBinder() {
    return remote;
  }
}
