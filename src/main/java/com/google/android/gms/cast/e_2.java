/*
 * Task callback that casts its two arguments to x2.o0_2 and t3.g_2. It calls U1 with the stored
 * u_2's k and then R1 on the client's service, and completes the task with null only after both
 * calls return.
 */
package com.google.android.gms.cast;

import x2.f_2;

public final class e_2 implements b3.i_2 {
    public final u_2 a;

    public e_2(u_2 api) {
        this.a = api;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        u_2 api = this.a;
        com.google.android.gms.common.internal.BaseGmsClient client = (x2.o0_2) obj;
        t3.g_2 task = (t3.g_2) obj2;
        ((f_2) client.getService()).U1(api.k);
        ((f_2) client.getService()).R1();
        task.setResult(null);
    }
}
