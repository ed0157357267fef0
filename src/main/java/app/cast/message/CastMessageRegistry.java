/*
 * Validates incoming cast message bundles by looking up a handler through the bundle's operation
 * ordinal and letting that handler make the final shape check. The constructor fixes which
 * handlers exist: a sender registry holds six handlers, a receiver registry only the cast-event
 * one. isValidMessage rejects, in order, a null bundle, a missing operation or version key, a
 * non-int version, a non-int operation and an unregistered operation.
 */
package app.cast.message;

import android.os.Bundle;
import android.util.SparseArray;

public final class CastMessageRegistry {

  /**
   * Keyed by CastOperation ordinal, the same int that each create*Bundle method stores under the
   * operation key.
   */
  private SparseArray<CastMessageHandler> handlers;

  /**
   * Create a CastMessageRegistry
   * @param sender if true, registers the control operations; otherwise only the cast event
   */
  public CastMessageRegistry(boolean sender) {
    super();
    handlers = new SparseArray<CastMessageHandler>();
    if (sender) {
      CastMessageHandler handler = new MediaControlHandler();
      handlers.put(handler.getOperation().ordinal(), handler);
      handler = new LoadMessageHandler();
      handlers.put(handler.getOperation().ordinal(), handler);
      handler = new SpeakHandler();
      handlers.put(handler.getOperation().ordinal(), handler);
      handler = new QueryHandler();
      handlers.put(handler.getOperation().ordinal(), handler);
      handler = new WebPageHandler();
      handlers.put(handler.getOperation().ordinal(), handler);
      handler = new FireSettingsHandler();
      handlers.put(handler.getOperation().ordinal(), handler);
    }
    else {
      CastMessageHandler handler = new CastEventHandler();
      handlers.put(handler.getOperation().ordinal(), handler);
    }
  }

  public boolean isValidMessage(Bundle bundle) {
    if (bundle == null) {
      return false;
    }
    if (!bundle.containsKey("com.zenrotro.casttask.extra.OPERATION")) {
      return false;
    }
    if (!bundle.containsKey("com.zenrotro.casttask.extra.INT_VERSION_CODE")) {
      return false;
    }
    // differing defaults reveal a version code that is not stored as an int
    if (bundle.getInt("com.zenrotro.casttask.extra.INT_VERSION_CODE", 0) !=
        bundle.getInt("com.zenrotro.casttask.extra.INT_VERSION_CODE", 1)) {
      return false;
    }
    // The -1 default also catches an operation stored as something other than an int.
    int operationInt = bundle.getInt("com.zenrotro.casttask.extra.OPERATION", -1);
    if (operationInt == -1) {
      return false;
    }
    // An ordinal with no handler here yields null and a rejection; for example LOAD (1) in a
    // receiver registry, which holds only CAST_EVENT (4).
    CastMessageHandler handler = handlers.get(operationInt);
    if (handler == null) {
      return false;
    }
    return handler.matches(bundle);
  }
}
