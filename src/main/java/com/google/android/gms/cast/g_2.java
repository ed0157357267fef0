/*
 * Task callback holding a u_2 with a namespace and a message. accept casts its arguments and calls
 * H with null first, then the namespace, the message, the client and the task.
 */
package com.google.android.gms.cast;

public final class g_2 implements b3.i_2 {
    public final u_2 a;
    public final String b;
    public final String c;

    public g_2(u_2 api, String label, String namespace, String message) {
        this.a = api;
        this.b = namespace;
        this.c = message;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        this.a.H(null, b, c, (x2.o0_2) obj, (t3.g_2) obj2);
    }
}
