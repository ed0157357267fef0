// Stands for Play services' service-bound client base; only compiled, nothing creates one.
package com.google.android.gms.common.internal;

public abstract class BaseGmsClient {
    public abstract Object getService();
}
