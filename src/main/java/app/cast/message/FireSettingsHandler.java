/*
 * Builds fire-settings bundles carrying a setting int and an optional boolean, and accepts
 * received ones by key count alone.
 */
package app.cast.message;

import android.os.Bundle;

public class FireSettingsHandler implements CastMessageHandler {

  public FireSettingsHandler() {
    super();
  }

  public static Bundle createFireSettingsBundle(int setting, Boolean value) {
    Bundle bundle = new Bundle();
    bundle.putInt("com.zenrotro.casttask.extra.INT_VERSION_CODE", 28);
    bundle.putInt("com.zenrotro.casttask.extra.OPERATION", CastOperation.FIRE_SETTINGS.ordinal());
    // A null value leaves the boolean key out, so the bundle then has three keys instead of four.
    if (value != null) {
      bundle.putBoolean("com.zenrotro.casttask.extra.BOOLEAN", value);
    }
    bundle.putInt("com.zenrotro.casttask.extra.SETTING", setting);
    return bundle;
  }

  @Override
  public CastOperation getOperation() {
    return CastOperation.FIRE_SETTINGS;
  }

  @Override
  public boolean matches(Bundle bundle) {
    if (bundle == null) {
      return false;
    }
    return bundle.keySet().size() >= 3;
  }
}
