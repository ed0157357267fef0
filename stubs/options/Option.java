// Stands for Glide's Option: a typed key of Options, compared by identity.
package options;

public final class Option<T> {
}
