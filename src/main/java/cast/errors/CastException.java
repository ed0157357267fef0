/*
 * Checked exception that carries a message together with an underlying cause.
 */
package cast.errors;

public class CastException extends Exception {
    public CastException(String message, Throwable cause) {
        super(message, cause);
    }
}
