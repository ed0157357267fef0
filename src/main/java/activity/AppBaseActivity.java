package activity;

import android.app.Activity;

/**
 * Base of the app's own screens, as opposed to the Tasker plug-in screens.
 */
public class AppBaseActivity extends Activity
{
}
