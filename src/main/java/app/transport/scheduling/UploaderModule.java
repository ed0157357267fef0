/*
 * Supplies an Uploader for dependency injection: the module holds providers for the context, event
 * store, transport factory and config, and get draws one value from each and passes them to
 * provideUploader, which builds the uploader through Uploaders.create. create is a static alias
 * for the constructor.
 */
package app.transport.scheduling;

import android.content.Context;

import configs.Config;

import dagger.internal.Preconditions;
import app.media.uri.Factory;

import upload.TransportFactory;
import upload.Uploader;

import javax.inject.Provider;

import store.EventStore;

public final class UploaderModule implements Factory<Uploader> {
  private final Provider<Context> contextProvider;
  private final Provider<EventStore> eventStoreProvider;
  private final Provider<TransportFactory> transportFactoryProvider;
  private final Provider<Config> configProvider;

  public UploaderModule(
      Provider<Context> contextProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<TransportFactory> transportFactoryProvider,
      Provider<Config> configProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.transportFactoryProvider = transportFactoryProvider;
    this.configProvider = configProvider;
  }

  public static UploaderModule create(
      Provider<Context> contextProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<TransportFactory> transportFactoryProvider,
      Provider<Config> configProvider) {
    return new UploaderModule(
        contextProvider, eventStoreProvider, transportFactoryProvider, configProvider);
  }

  /**
   * A null from Uploaders.create is rejected through Preconditions with the given message, so callers
   * never receive it.
   */
  public static Uploader provideUploader(
      Context context,
      EventStore eventStore,
      TransportFactory transportFactory,
      Config config) {
    return Preconditions.checkNotNull(
        Uploaders.create(context, eventStore, transportFactory, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Uploader get() {
    // Providers are queried on every call, left to right in parameter order, so nothing is cached
    // and any provider with side effects runs each time.
    return provideUploader(
        contextProvider.get(),
        eventStoreProvider.get(),
        transportFactoryProvider.get(),
        configProvider.get());
  }
}
