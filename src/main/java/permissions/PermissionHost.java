package permissions;

/**
 * An activity that owns a PermissionRequester.
 */
public interface PermissionHost
{
    PermissionRequester getPermissionRequester();
}
