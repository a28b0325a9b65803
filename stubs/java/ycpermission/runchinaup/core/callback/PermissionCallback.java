// Small working replacement of the ycpermission library's callback: what a YCPermissionRequester reports back.
package ycpermission.runchinaup.core.callback;

import java.util.List;

public interface PermissionCallback {

    /** Every requested permission is granted. */
    void onGetAllPermission();

    /** The permissions of this request that the user granted (called only when some are granted). */
    void onPermissionsGranted(int requestCode, List<String> perms);

    /** The permissions of this request that the user refused (called only when some are refused). */
    void onPermissionsDenied(int requestCode, List<String> perms);
}
