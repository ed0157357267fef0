// Stands for the datatransport EventStore.
package store;

import runtime.TransportContext;
import runtime.TransportEvent;

public interface EventStore {
  void persist(TransportContext transportContext, TransportEvent event);
}
