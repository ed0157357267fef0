// Stands for the Cast SDK's CastSeekBar view; only its View behaviour is used.
package com.google.android.gms.cast.framework.media.widget;

import android.content.Context;
import android.view.View;

public class CastSeekBar extends View {
    public CastSeekBar(Context context) {
        super(context);
    }
}
