/*
 * Builds load-media bundles and recognizes them: createLoadBundle always writes five keys
 * (version, operation, device, URL, title) and adds MIME type and album art only when non-empty,
 * while matches requires the device, URL and title keys plus at least five keys in all.
 */
package app.cast.message;

import android.os.Bundle;
import android.text.TextUtils;

public class LoadMessageHandler implements CastMessageHandler {

  public LoadMessageHandler() {
    super();
  }

  public static Bundle createLoadBundle(String device, String url, String mime, String title,
      String albumArtUrl) {
    Bundle bundle = new Bundle();
    bundle.putInt("com.zenrotro.casttask.extra.INT_VERSION_CODE", 28);
    bundle.putInt("com.zenrotro.casttask.extra.OPERATION", CastOperation.LOAD.ordinal());
    bundle.putString("com.zenrotro.casttask.services.extra.DEVICE", device);
    bundle.putString("com.zenrotro.casttask.services.extra.LOAD_URL", url);
    // A null or empty MIME type omits the key entirely rather than storing it.
    if (!TextUtils.isEmpty(mime)) {
      bundle.putString("com.zenrotro.casttask.services.extra.LOAD_MIME", mime);
    }
    bundle.putString("com.zenrotro.casttask.services.extra.NOTIFICATION_TITLE", title);
    if (!TextUtils.isEmpty(albumArtUrl)) {
      bundle.putString("com.zenrotro.casttask.services.extra.NOTIFICATION_ICON", albumArtUrl);
    }
    return bundle;
  }

  @Override
  public boolean matches(Bundle bundle) {
    if (bundle == null) {
      return false;
    }
    if (!bundle.containsKey("com.zenrotro.casttask.services.extra.DEVICE")) {
      return false;
    }
    if (!bundle.containsKey("com.zenrotro.casttask.services.extra.LOAD_URL")) {
      return false;
    }
    if (!bundle.containsKey("com.zenrotro.casttask.services.extra.NOTIFICATION_TITLE")) {
      return false;
    }
    // Five is the count of always-written keys, so the optional MIME and icon entries are not
    // needed to match.
    return bundle.keySet().size() >= 5;
  }

  @Override
  public CastOperation getOperation() {
    return CastOperation.LOAD;
  }
}
