/*
 * Builds speak bundles with device, voice, a local flag and an optional TTS language, and
 * recognizes them by the device and voice keys plus a minimum key count.
 */
package app.cast.message;

import android.os.Bundle;
import android.text.TextUtils;

public class SpeakHandler implements CastMessageHandler {

  public SpeakHandler() {
    super();
  }

  public static Bundle createSpeakBundle(String device, String voice, String ttsLang, boolean local) {
    Bundle bundle = new Bundle();
    bundle.putInt("com.zenrotro.casttask.extra.INT_VERSION_CODE", 28);
    bundle.putInt("com.zenrotro.casttask.extra.OPERATION", CastOperation.SPEAK.ordinal());
    bundle.putString("com.zenrotro.casttask.services.extra.DEVICE", device);
    bundle.putString("com.zenrotro.casttask.services.extra.VOICE", voice);
    // The local flag is always written, false included, so created bundles hold at least five
    // keys.
    bundle.putBoolean("com.zenrotro.casttask.services.extra.LOCAL", local);
    if (!TextUtils.isEmpty(ttsLang)) {
      bundle.putString("com.zenrotro.casttask.services.extra.TTS_LANG", ttsLang);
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
    if (!bundle.containsKey("com.zenrotro.casttask.services.extra.VOICE")) {
      return false;
    }
    // Four keys covers the two checked by name plus version and operation; the local flag and
    // language are not required here.
    return bundle.keySet().size() >= 4;
  }

  @Override
  public CastOperation getOperation() {
    return CastOperation.SPEAK;
  }
}
