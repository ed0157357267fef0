/*
 * Supplies a TransportFactory built from a Config: get reads the config provider and hands the
 * value to provideTransport, which delegates to TransportFactories.create.
 */
package app.transport.scheduling;

import configs.Config;

import dagger.internal.Preconditions;
import app.media.uri.Factory;

import javax.inject.Provider;

import upload.TransportFactory;

public final class TransportModule implements Factory<TransportFactory> {
  private final Provider<Config> configProvider;

  public TransportModule(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  /**
   * A null from TransportFactories.create is rejected through Preconditions with the given message
   * instead of being returned.
   */
  public static TransportFactory provideTransport(
      Config config) {
    return Preconditions.checkNotNull(
        TransportFactories.create(config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TransportModule create(Provider<Config> configProvider) {
    return new TransportModule(configProvider);
  }

  @Override
  public TransportFactory get() {
    // Nothing is cached here; each call reads the config provider again and calls provideTransport
    // again.
    return provideTransport(configProvider.get());
  }
}
