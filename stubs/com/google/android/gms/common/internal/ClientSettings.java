// Stands for Play services' client settings; the Cast client reads nothing from them.
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
