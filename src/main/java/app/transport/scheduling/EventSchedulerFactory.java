/*
 * Provider-based factory for EventScheduler: it keeps one Provider per constructor dependency and,
 * on each get, draws a value from every provider and builds a new scheduler through newInstance.
 * create is a static alias for the constructor, and newInstance lets callers that already hold the
 * dependencies bypass the providers.
 */
package app.transport.scheduling;

import app.media.uri.Factory;

import java.util.concurrent.Executor;

import upload.Uploader;

import javax.inject.Provider;

import backends.BackendRegistry;

import store.EventStore;

import sync.WorkGuard;

public final class EventSchedulerFactory implements Factory<EventScheduler> {
  private final Provider<Executor> executorProvider;
  private final Provider<BackendRegistry> backendRegistryProvider;
  private final Provider<Uploader> uploaderProvider;
  private final Provider<EventStore> eventStoreProvider;
  private final Provider<WorkGuard> workGuardProvider;

  public EventSchedulerFactory(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendRegistryProvider,
      Provider<Uploader> uploaderProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<WorkGuard> workGuardProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.uploaderProvider = uploaderProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.workGuardProvider = workGuardProvider;
  }

  public static EventSchedulerFactory create(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendRegistryProvider,
      Provider<Uploader> uploaderProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<WorkGuard> workGuardProvider) {
    return new EventSchedulerFactory(
        executorProvider,
        backendRegistryProvider,
        uploaderProvider,
        eventStoreProvider,
        workGuardProvider);
  }

  /**
   * Arguments are passed positionally, so their order must match the EventScheduler constructor:
   * executor, registry, uploader, store, guard.
   */
  public static EventScheduler newInstance(
      Executor executor,
      BackendRegistry backendRegistry,
      Uploader uploader,
      EventStore eventStore,
      WorkGuard workGuard) {
    return new EventScheduler(
        executor,
        backendRegistry,
        uploader,
        eventStore,
        workGuard);
  }

  @Override
  public EventScheduler get() {
    // Providers are read on every call, so each get returns a distinct scheduler built from
    // whatever the providers currently supply.
    return newInstance(
        executorProvider.get(),
        backendRegistryProvider.get(),
        uploaderProvider.get(),
        eventStoreProvider.get(),
        workGuardProvider.get());
  }
}
