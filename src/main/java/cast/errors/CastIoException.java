/*
 * IOException subtype that can be created with no details, or with a message and a cause.
 */
package cast.errors;

import java.io.IOException;

public class CastIoException extends IOException {
    public CastIoException() {
    }

    public CastIoException(String message, Throwable cause) {
        super(message, cause);
    }
}
