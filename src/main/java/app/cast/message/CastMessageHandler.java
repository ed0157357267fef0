package app.cast.message;

import android.os.Bundle;

/**
 * The registry keys each handler by its operation's ordinal.
 */
public interface CastMessageHandler {

  /**
   * Matches content of message bundle
   *
   * @param bundle message bundle
   * @return true if bundle content matches handling this operation
   */
  boolean matches(Bundle bundle);

  /**
   * Gets operation
   *
   * @return operation
   */
  CastOperation getOperation();

}
