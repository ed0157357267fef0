package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks and requests runtime permissions for its host activity. The host gets
 * onRequestPermissionsResult with the request code whenever a request is made.
 */
public class PermissionRequester
{
    private final Activity host;

    /** Only stores the host, so it may run before the activity is attached. */
    public PermissionRequester(Activity host)
    {
        this.host = host;
    }

    public static String[] getStoragePermissions()
    {
        return new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
    }

    public boolean hasPermission(String permission)
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || host.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermissions(String... permissions)
    {
        for(String permission : permissions)
            if(!hasPermission(permission))
                return false;

        return true;
    }

    /**
     * Returns true when every permission is granted. Otherwise requests the missing ones and
     * returns false. A non-zero value is a string resource shown first when the user has refused
     * that permission before.
     */
    public boolean requestIfNeeded(Map<String, Integer> permissions, int requestCode)
    {
        List<String> missing = new ArrayList<>();

        for(Map.Entry<String, Integer> entry : permissions.entrySet())
        {
            if(hasPermission(entry.getKey()))
                continue;

            missing.add(entry.getKey());

            if(entry.getValue() != 0 && host.shouldShowRequestPermissionRationale(entry.getKey()))
                Toast.makeText(host, entry.getValue(), Toast.LENGTH_LONG).show();
        }

        if(missing.isEmpty())
            return true;

        host.requestPermissions(missing.toArray(new String[0]), requestCode);

        return false;
    }
}
