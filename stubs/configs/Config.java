// Stands for the datatransport clock the scheduler settings are built from.
package configs;

public interface Config {
}
