/*
 * Builds and checks media-control bundles: each carries version, operation, target device and a
 * sub-action int, plus at most one extra string chosen by the sub-action. matches needs the device
 * and sub-action keys and at least four keys in all, which every bundle from
 * createMediaControlBundle has.
 */
package app.cast.message;

import android.os.Bundle;
import android.text.TextUtils;

public class MediaControlHandler implements CastMessageHandler {

  public MediaControlHandler() {
    super();
  }

  public static Bundle createMediaControlBundle(String device, int subAction, String volume,
      String seekTime) {
    Bundle bundle = new Bundle();
    bundle.putInt("com.zenrotro.casttask.extra.INT_VERSION_CODE", 28);
    bundle.putInt("com.zenrotro.casttask.extra.OPERATION", CastOperation.MEDIA_CONTROL.ordinal());
    bundle.putString("com.zenrotro.casttask.services.extra.DEVICE", device);
    bundle.putInt("com.zenrotro.casttask.services.extra.MEDIA_SUB_ACTION", subAction);
    // sub action 5 carries a volume, sub action 3 a seek time
    if (subAction == 5 && !TextUtils.isEmpty(volume)) {
      bundle.putString("com.zenrotro.casttask.services.extra.VOLUME", volume);
    }
    else if (subAction == 3 && !TextUtils.isEmpty(seekTime)) {
      bundle.putString("com.zenrotro.casttask.services.extra.SEEK_TIME", seekTime);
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
    if (!bundle.containsKey("com.zenrotro.casttask.services.extra.MEDIA_SUB_ACTION")) {
      return false;
    }
    return bundle.keySet().size() >= 4;
  }

  @Override
  public CastOperation getOperation() {
    return CastOperation.MEDIA_CONTROL;
  }
}
