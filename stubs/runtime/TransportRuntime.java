// Stands for the datatransport TransportRuntime.
package runtime;

public final class TransportRuntime {
}
