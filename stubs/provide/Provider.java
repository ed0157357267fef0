// Stands for javax.inject.Provider.
package provide;

public interface Provider<T> {
  T get();
}
