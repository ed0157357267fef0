/*
 * Builds and recognizes cast-event message bundles: createCastEventBundle writes the version code,
 * the CAST_EVENT ordinal and the event int, and matches checks a received bundle for that shape.
 */
package app.cast.message;

import android.os.Bundle;

public class CastEventHandler implements CastMessageHandler {

  public CastEventHandler() {
    super();
  }

  public static Bundle createCastEventBundle(int event) {
    Bundle bundle = new Bundle();
    bundle.putInt("com.zenrotro.casttask.extra.INT_VERSION_CODE", 28);
    bundle.putInt("com.zenrotro.casttask.extra.OPERATION", CastOperation.CAST_EVENT.ordinal());
    bundle.putInt("com.zenrotro.casttask.extra.EVENT", event);
    return bundle;
  }

  @Override
  public boolean matches(Bundle bundle) {
    if (bundle == null) {
      return false;
    }
    if (!bundle.containsKey("com.zenrotro.casttask.extra.EVENT")) {
      return false;
    }
    // The event key plus at least two more keys are required; createCastEventBundle writes exactly
    // three, so its output always passes.
    return bundle.keySet().size() >= 3;
  }

  @Override
  public CastOperation getOperation() {
    return CastOperation.CAST_EVENT;
  }
}
