// Stands for the datatransport TransportBackend.
package backends;

import runtime.TransportEvent;

public interface TransportBackend {
  TransportEvent decorate(TransportEvent event);
}
