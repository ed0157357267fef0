// Stands for the datatransport BackendRegistry.
package backends;

public interface BackendRegistry {
  /** The backend registered under that name, or null. */
  TransportBackend get(String backendName);
}
