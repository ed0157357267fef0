// Stands for the Cast API's launch/join call base (renamed l1_2): its result is an a_2.a_3.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

public abstract class l1_2 extends a3.g_2<a_2.a_3> {
    l1_2(a3.f_2 apiClient) {
    }

    public abstract void z(x2.n0_2 client);

    @Override
    protected a_2.a_3 f(Status s) {
        return new a_2.a_3(s, null, null, null, false);
    }
}
