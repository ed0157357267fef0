package cast.errors;

/**
 * There is no connection to a Cast device, so no session either.
 */
public class CastConnectionException extends CastSessionException {
    public CastConnectionException(String message) {
        super(message);
    }
}
