// Stands for the datatransport TransportContext.
package runtime;

public interface TransportContext {
  String getBackendName();
}
