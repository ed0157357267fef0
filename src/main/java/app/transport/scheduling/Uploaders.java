package app.transport.scheduling;

import android.content.Context;

import configs.Config;

import java.util.logging.Logger;

import store.EventStore;

import upload.TransportFactory;
import upload.Uploader;

public final class Uploaders {

  private static final Logger logger = Logger.getLogger(Uploaders.class.getName());

  private Uploaders() {
  }

  /**
   * Nothing in the app reads persisted events back or sends them, so an upload request is only
   * logged.
   */
  public static Uploader create(Context context, EventStore eventStore, TransportFactory transportFactory, Config config) {
    return (transportContext, attempt) ->
        logger.info("Upload requested for backend " + transportContext.getBackendName() + ", attempt " + attempt);
  }
}
