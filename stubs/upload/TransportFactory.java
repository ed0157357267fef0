// Stands for the datatransport scheduler configuration.
package upload;

public interface TransportFactory {
}
