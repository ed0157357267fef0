/*
 * Schedules transport events off the caller's thread: schedule posts work to the executor, which
 * looks up the event's backend by name, lets that backend decorate the event, then persists it and
 * triggers an upload inside the work guard's critical section. The outcome reaches the callback as
 * null on success or as the exception on failure.
 */
package app.transport.scheduling;

import runtime.TransportContext;
import runtime.TransportEvent;
import runtime.TransportRuntime;

import backends.BackendRegistry;
import backends.TransportBackend;

import callbacks.ScheduleCallback;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import upload.Uploader;

import store.EventStore;

import sync.WorkGuard;

public class EventScheduler implements Scheduler {

  /**
   * Logs under the runtime class's name, not this class's.
   */
  private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

  private final Executor executor;

  private final BackendRegistry backendRegistry;

  private final Uploader uploader;

  private final EventStore eventStore;

  private final WorkGuard workGuard;

  public EventScheduler(
      Executor executor,
      BackendRegistry backendRegistry,
      Uploader uploader,
      EventStore eventStore,
      WorkGuard workGuard) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.uploader = uploader;
    this.eventStore = eventStore;
    this.workGuard = workGuard;
  }

  private Object persistAndUpload(TransportContext context, TransportEvent event) {
    eventStore.persist(context, event);
    uploader.upload(context, 1);
    return null;
  }

  private void scheduleEvent(TransportContext context, ScheduleCallback callback, TransportEvent event) {
    try {
      TransportBackend transportBackend = backendRegistry.get(context.getBackendName());
      // An unknown backend is reported through the callback as an IllegalArgumentException and
      // nothing is stored.
      if (transportBackend == null) {
        String message =
            String.format("Transport backend '%s' is not registered", context.getBackendName());
        logger.warning(message);
        callback.onComplete(new IllegalArgumentException(message));
        return;
      }
      final TransportEvent finalEvent = transportBackend.decorate(event);
      // Storing and uploading run in one critical section, and success is reported only after it
      // returns.
      workGuard.runCriticalSection(() -> persistAndUpload(context, finalEvent));
      callback.onComplete(null);
    } catch (Exception e) {
      logger.warning("Error scheduling event " + e.getMessage());
      callback.onComplete(e);
    }
  }

  @Override
  public void schedule(
      final TransportContext transportContext, final TransportEvent event, final ScheduleCallback callback) {
    executor.execute(
        () -> scheduleEvent(transportContext, callback, event));
  }
}
