package app.transport.scheduling;

import runtime.TransportContext;
import runtime.TransportEvent;

import callbacks.ScheduleCallback;

/**
 * Takes one event for sending and reports the outcome through the callback.
 */
public interface Scheduler {
  void schedule(TransportContext transportContext, TransportEvent event, ScheduleCallback callback);
}
