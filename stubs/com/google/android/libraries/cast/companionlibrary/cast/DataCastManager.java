// Stands for the Cast Companion Library's DataCastManager: a manager for receiver applications spoken to on custom namespaces.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;

public abstract class DataCastManager extends BaseCastManager {
    protected DataCastManager(Context context, CastConfiguration conf) {
        super(context, conf);
    }
}
