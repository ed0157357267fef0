package cast.errors;

/**
 * The receiver application's session could not be started, joined or used.
 */
public class CastSessionException extends Exception {
    public CastSessionException(String message) {
        super(message);
    }
}
