/*
 * Builds query bundles with an optional device and accepts any bundle of two or more keys.
 */
package app.cast.message;

import android.os.Bundle;
import android.text.TextUtils;

public class QueryHandler implements CastMessageHandler {

  public QueryHandler() {
    super();
  }

  public static Bundle createQueryBundle(String device) {
    Bundle bundle = new Bundle();
    bundle.putInt("com.zenrotro.casttask.extra.INT_VERSION_CODE", 28);
    bundle.putInt("com.zenrotro.casttask.extra.OPERATION", CastOperation.QUERY.ordinal());
    // Without a device the bundle holds only the version and operation keys, which still meets the
    // two-key minimum in matches.
    if (!TextUtils.isEmpty(device)) {
      bundle.putString("com.zenrotro.casttask.services.extra.DEVICE", device);
    }
    return bundle;
  }

  @Override
  public boolean matches(Bundle bundle) {
    if (bundle == null) {
      return false;
    }
    return bundle.keySet().size() >= 2;
  }

  @Override
  public CastOperation getOperation() {
    return CastOperation.QUERY;
  }
}
