// Stands for the Cast SDK's newer cast client (renamed u_2); only compiled: nothing creates the calls e_2, g_2, i_2 that use it.
package com.google.android.gms.cast;

public abstract class u_2 {
    public Object k;

    public abstract void H(Object unused, String namespace, String message, x2.o0_2 client, t3.g_2<?> task);

    public abstract void E(String applicationId, String sessionId, zzbu extras, x2.o0_2 client, t3.g_2<?> task);
}
