// Small working replacement of the ycpermission library's requester: asks Android for runtime
// permissions. Already granted: onGetAllPermission at once. Otherwise an explanation dialog, then the
// system request; its result is split into granted and denied permissions. A permission refused with
// "don't ask again" gets a second dialog that opens the app's settings page.
package ycpermission.runchinaup.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ycpermission.runchinaup.core.callback.PermissionCallback;

public class YCPermissionRequester {

    /** Request code of the system permission request; results with another code are not ours. */
    private static final int REQUEST_CODE = 0x5943;

    private final RequestPermissionInfo permissionInfo;

    public YCPermissionRequester(RequestPermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public RequestPermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    /**
     * Calls onGetAllPermission when every permission of the info is granted. Otherwise shows the
     * explanation dialog; its sure button starts the system request for the missing permissions, and
     * the result arrives through the activity's onRequestPermissionsResult.
     */
    public void requestPermission(Activity activity, PermissionCallback callback) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissionInfo.getPermissionArr()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGetAllPermission();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(permissionInfo.getPermissionTitle())
                .setMessage(permissionInfo.getPermissionMessage())
                .setCancelable(false)
                .setNegativeButton(permissionInfo.getPermissionCancelText(), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(permissionInfo.getPermissionSureText(), (dialog, which) -> {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
                })
                .show();
    }

    /**
     * Splits the system result into granted and denied permissions and reports both; all granted
     * also gives onGetAllPermission.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults, PermissionCallback callback) {
        if (requestCode != REQUEST_CODE || permissions.length == 0) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        }
        if (denied.isEmpty()) {
            callback.onGetAllPermission();
        } else {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * When one of the denied permissions was refused with "don't ask again" (the system no longer
     * shows its own request), shows the "again" dialog whose sure button opens this app's settings
     * page, where the user can grant it by hand.
     */
    public void checkDeniedPermissionsNeverAskAgain(Activity activity, List<String> deniedPermissions) {
        boolean neverAskAgain = false;
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAskAgain = true;
                break;
            }
        }
        if (!neverAskAgain) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(permissionInfo.getPermissionTitle())
                .setMessage(permissionInfo.getAgainPermissionMessage())
                .setCancelable(false)
                .setNegativeButton(permissionInfo.getAgainPermissionCancelText(), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(permissionInfo.getAgainPermissionSureText(), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }
}
