// Stands for the Cast SDK's extra launch/join data; always passed as null.
package com.google.android.gms.cast;

public final class zzbu {
}
