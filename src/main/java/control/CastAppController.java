package control;

import cast.errors.CastConnectionException;
import cast.errors.CastIoException;

import com.google.android.gms.cast.LaunchOptions;

/**
 * Starts and stops the receiver application on the device a cast manager is connected to.
 */
public interface CastAppController {
    /** Stops the receiver application of the current session; true when it stopped. */
    boolean stopApplication() throws CastIoException, CastConnectionException;

    /** Joins the saved session when reconnecting, otherwise launches applicationId; true on success. */
    boolean launchApp(String applicationId, LaunchOptions options) throws CastIoException, CastConnectionException;
}
