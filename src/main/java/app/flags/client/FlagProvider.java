package app.flags.client;

import android.os.IInterface;

/**
 * The flag-provider binder interface.
 */
public interface FlagProvider extends IInterface {
}
