// Stands for Play services' service-bound client base (renamed common.internal.b_2); only compiled, nothing creates one.
package com.google.android.gms.common.internal;

public abstract class b_2 {
    public abstract Object I();
}
