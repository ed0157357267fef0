/*
 * Task callback holding a u_2 with an application id and a session id. accept casts its arguments
 * and calls E with both ids and null in the third position.
 */
package com.google.android.gms.cast;

public final class i_2 implements b3.i_2 {
    public final u_2 a;
    public final String b;
    public final String c;

    public i_2(u_2 api, String applicationId, String sessionId, zzbu extras) {
        this.a = api;
        this.b = applicationId;
        this.c = sessionId;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        this.a.E(this.b, this.c, null, (x2.o0_2) obj, (t3.g_2) obj2);
    }
}
