// Stands for the datatransport TransportScheduleCallback.
package callbacks;

public interface ScheduleCallback {
  /** Null when the event was scheduled. */
  void onComplete(Exception error);
}
