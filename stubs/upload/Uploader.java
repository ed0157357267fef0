// Stands for the datatransport WorkScheduler.
package upload;

import runtime.TransportContext;

public interface Uploader {
  void upload(TransportContext transportContext, int attempt);
}
