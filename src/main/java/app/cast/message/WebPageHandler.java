/*
 * Builds web-page bundles and recognizes them: device, URL and the iframe flag are always written,
 * zoom and vertical scroll only when non-empty.
 */
package app.cast.message;

import android.os.Bundle;
import android.text.TextUtils;

public class WebPageHandler implements CastMessageHandler {

  public WebPageHandler() {
    super();
  }

  public static Bundle createWebPageBundle(String device, String url, boolean iframe, String zoom,
      String vertScroll) {
    Bundle bundle = new Bundle();
    bundle.putInt("com.zenrotro.casttask.extra.INT_VERSION_CODE", 28);
    bundle.putInt("com.zenrotro.casttask.extra.OPERATION", CastOperation.WEB_PAGE.ordinal());
    bundle.putString("com.zenrotro.casttask.services.extra.DEVICE", device);
    bundle.putString("com.zenrotro.casttask.services.extra.LOAD_URL", url);
    // Always written, false included, which is what lets a created bundle pass the USE_IFRAME
    // check in matches; the flag's value is never inspected there.
    bundle.putBoolean("com.zenrotro.casttask.services.extra.USE_IFRAME", iframe);
    if (!TextUtils.isEmpty(zoom)) {
      bundle.putString("com.zenrotro.casttask.services.extra.ZOOM", zoom);
    }
    if (!TextUtils.isEmpty(vertScroll)) {
      bundle.putString("com.zenrotro.casttask.services.extra.VERT_SCROLL", vertScroll);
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
    if (!bundle.containsKey("com.zenrotro.casttask.services.extra.LOAD_URL")
        || !bundle.containsKey("com.zenrotro.casttask.services.extra.USE_IFRAME")) {
      return false;
    }
    // Five is version, operation, device, URL and iframe, so zoom and vertical scroll stay
    // optional.
    return bundle.keySet().size() >= 5;
  }

  @Override
  public CastOperation getOperation() {
    return CastOperation.WEB_PAGE;
  }
}
