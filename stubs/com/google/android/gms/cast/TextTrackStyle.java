// Stands for the Cast SDK's TextTrackStyle (a caption style); no member of it is used.
package com.google.android.gms.cast;

public final class TextTrackStyle {
}
