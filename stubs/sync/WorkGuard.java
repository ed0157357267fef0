// Stands for the datatransport SynchronizationGuard.
package sync;

public interface WorkGuard {
  /** Runs the section under the guard and returns its result. */
  <T> T runCriticalSection(CriticalSection<T> section);

  interface CriticalSection<T> {
    T execute();
  }
}
