// Stands for the datatransport EventInternal.
package runtime;

public interface TransportEvent {
}
