// Stands for Play services' API result: anything that carries a Status.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.Status;

public interface Result {
    Status getStatus();
}
