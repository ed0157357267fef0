package app.transport.scheduling;

import configs.Config;

import upload.TransportFactory;

public final class TransportFactories {

  private TransportFactories() {
  }

  /**
   * The default scheduling settings; none are read yet, so a fresh empty one is given per call.
   */
  public static TransportFactory create(Config config) {
    return new TransportFactory() {};
  }
}
