// Stands for Play services' result callback: takes one result.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
