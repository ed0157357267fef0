/*
 * Drives EventSchedulerFactory with lambda fakes that record everything into one log and queue
 * scheduled work in a list instead of running it. For a registered backend name, the log shows the
 * guard, then the store receiving the backend's decorated event, then an upload for that backend
 * with attempt 1, then the callback with null. An unknown name sends only an
 * IllegalArgumentException to the callback.
 */
package app.transport.scheduling;

import static org.junit.Assert.*;

import backends.BackendRegistry;
import backends.TransportBackend;
import callbacks.ScheduleCallback;
import configs.Config;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import runtime.TransportEvent;
import store.EventStore;
import sync.WorkGuard;
import upload.Uploader;

public class EventSchedulerTest {
  @Test
  public void registeredBackendsPersistAndUploadInsideTheGuard() {
    List<Object> log = new ArrayList<>();
    List<Runnable> tasks = new ArrayList<>();
    TransportEvent event = new TransportEvent() {}, decorated = new TransportEvent() {};
    // The backend maps only the expected event to decorated, so the store's entry shows the event
    // went through the backend.
    TransportBackend backend = e -> e == event ? decorated : null;
    BackendRegistry registry = name -> name.equals("cct") ? backend : null;
    EventStore store = (c, e) -> log.add(e);
    Uploader uploader = (c, attempt) -> log.add("upload " + c.getBackendName() + " " + attempt);
    WorkGuard guard = new WorkGuard() {
      @Override
      public <T> T runCriticalSection(CriticalSection<T> section) {
        log.add("guard");
        return section.execute();
      }
    };
    ScheduleCallback callback = log::add;
    EventSchedulerFactory factory =
        EventSchedulerFactory.create(() -> tasks::add, () -> registry, () -> uploader, () -> store, () -> guard);
    // Each get builds a new scheduler.
    assertNotSame(factory.get(), factory.get());

    factory.get().schedule(() -> "cct", event, callback);
    // schedule only queues work; nothing reaches the log until the queued tasks run.
    assertTrue(log.isEmpty());
    tasks.forEach(Runnable::run);
    assertEquals(Arrays.asList("guard", decorated, "upload cct 1", null), log);

    log.clear();
    tasks.clear();
    factory.get().schedule(() -> "nope", event, callback);
    tasks.forEach(Runnable::run);
    assertEquals(1, log.size());
    assertTrue(log.get(0) instanceof IllegalArgumentException);
    assertEquals("Transport backend 'nope' is not registered", ((Exception) log.get(0)).getMessage());

    Config config = new Config() {};
    // UploaderModule still provides a non-null object when its first supplier yields null.
    assertNotNull(UploaderModule.create(() -> null, () -> store, TransportModule.create(() -> config), () -> config).get());
  }
}
