/*
 * Gets onGranted, or onDenied with the permissions that were refused.
 */
package permission;

import java.util.List;

/**
 * Told by {@link PermissionRequest} whether the permissions it asked for were granted.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
