/*
 * Abstract base activity for the feedback screens that handles runtime permission requests, crop
 * results and keyboard dismissal. requestAblumPermission checks READ_EXTERNAL_STORAGE below API 31
 * and, when it is missing, starts a request through requestPermissions. requestPermissions stores
 * a single pending callback. onRequestPermissionsResult, for the matching request code, reports
 * success or failure to that callback and then clears it. A new request overwrites the stored
 * callback, so only one request can be pending at a time. onActivityResult turns UCrop output into
 * one LocalMedia for the onCropResult hook, and dispatchTouchEvent hides the soft keyboard when a
 * touch starts outside the focused EditText.
 */
package com.lanremex.hyfit.feedback;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.lanremex.hyfit.base.activity.BaseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicFeedBackActivity extends BaseActivity {
    /**
     * Request code that ties onRequestPermissionsResult to requests started by this class; results
     * with any other code are ignored here.
     */
    private final static int REQUEST_CODE_PERMISSION = 999999;
    //回调接口
    public interface OnPermissionCallBack {
        void permissionSuccess();

        void permissionFail(Context context, boolean isAlways);
    }
    /**
     * The single pending callback. Each requestPermissions call replaces it, and it is set to null
     * after a matching result.
     */
    private OnPermissionCallBack onPermissionCallBack;
    /**
     * Returns true when no request is needed and false when a request was launched; in the false
     * case the outcome arrives later through callBack. If callBack is null and the denial is
     * permanent, the app settings page is opened instead.
     */
    protected boolean requestAblumPermission(final OnPermissionCallBack callBack){
        // On API 31 and above no check is made and the method returns true straight away.
        if (Build.VERSION.SDK_INT < 31) {
            List<String> list = new ArrayList<>();
            list.add(READ_EXTERNAL_STORAGE);
            if (!hasPermissions(list)) {
                requestPermissions(list, new OnPermissionCallBack() {
                    @Override
                    public void permissionSuccess() {
                        if (callBack != null) callBack.permissionSuccess();
                    }

                    @Override
                    public void permissionFail(Context context, boolean isAlways) {
                        if (callBack != null) {
                            callBack.permissionFail(context, isAlways);
                        } else {
                            if (isAlways) {
                                gotAppSetting(context);
                            }
                        }
                    }
                });
                return false;
            }
        }
        return true;
    }
    /**
     * Opens the system details page for the context's own package; NEW_TASK lets the start work
     * from a non-activity context.
     */
    public void gotAppSetting(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }
    public boolean hasPermissions(List<String> perms) {
        String[] permissions = perms.toArray(new String[perms.size()]);
        return hasPermissions(permissions);
    }
    /**
     * With target SDK 23 or higher, every denied permission is collected and the result is true
     * only when none were found. Below that, PermissionChecker is used and the loop stops at the
     * first permission that is not granted. An empty argument returns true.
     */
    public boolean hasPermissions(String... perms) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        boolean isAllGranted = true;
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            List<String> deniedPerms = null;
            for (String perm : perms) {
                if (ActivityCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_DENIED) {
                    if (deniedPerms == null) deniedPerms = new ArrayList<>();
                    deniedPerms.add(perm);
                }
            }
            isAllGranted = deniedPerms == null || deniedPerms.size() == 0;
        } else {
            for (String perm : perms) {
                isAllGranted = checkPermissionGRANTED(this, perm);
                if (!isAllGranted) {
                    break;
                }
            }
        }
        return isAllGranted;
    }
    private boolean checkPermissionGRANTED(Context context, String perm) {
        return (PermissionChecker.checkCallingOrSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Pairs results with names by index, so both arrays must come in the same order, as the
     * permission result callback supplies them.
     */
    private List<String> getSucceedPermissions(String[] permissions, int[] grantResults) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                list.add(permissions[i]);
            }
        }
        return list;
    }
    /**
     * Any callback still pending from an earlier request is replaced and will never be called.
     */
    public void requestPermissions(List<String> list, OnPermissionCallBack onPermissionCallBack) {
        this.onPermissionCallBack = onPermissionCallBack;
        String[] permissions = list.toArray(new String[list.size()]);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
    }
    protected boolean shouldShowPermissionRationale(List<String> perms) {
        String[] permissions = perms.toArray(new String[perms.size()]);
        return shouldShowPermissionRationale(permissions);
    }
    /**
     * True if at least one permission is still denied and the system would not show a rationale
     * for it. Called after a denied result, this marks permissions the user has blocked from
     * further prompts.
     */
    protected boolean shouldShowPermissionRationale(String... perms) {
        for (String perm : perms) {
            if (checkSelfPermission(perm) == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Success requires a non-empty result set with every entry granted. For example, 1 of
            // 2 granted counts as failure, and an empty grantResults array (an interrupted
            // request) also counts as failure.
            if (grantResults.length > 0 && getSucceedPermissions(permissions, grantResults).size() == permissions.length) {
                if (onPermissionCallBack != null) onPermissionCallBack.permissionSuccess();
            } else {
                if (onPermissionCallBack != null) {
                    boolean shouldShowPermissions = shouldShowPermissionRationale(permissions);
                    onPermissionCallBack.permissionFail(this, shouldShowPermissions);
                }
            }
            // The callback is cleared on either outcome, so it fires at most once per request.
            onPermissionCallBack = null; //为了安全不关心有没有回调了，回调一次都置为null
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //剪切结果
        if (requestCode == UCrop.REQUEST_CROP && data != null) {
            ArrayList<LocalMedia> result = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            Uri uri = UCrop.getOutput(data);
            if (uri != null) {
                String path = uri.getPath();
                localMedia.setMimeType("image");
                localMedia.setCutPath(path);
                result.add(localMedia);
                onCropResult(result);
            }
        }
    }
    /**
     * Subclass hook for the cropped image; by default it does nothing.
     */
    public void onCropResult(ArrayList<LocalMedia> result) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, and the event is still passed on through super whether or not
        // the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 如果触摸位置在指定View的坐标区域之内则不隐藏键盘； 反之则隐藏
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // Keeps the keyboard when nothing is focused or the focused view is not an EditText.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The bounds are strict, so a touch exactly on an edge counts as outside. Example: an
            // EditText at left 100 with width 200 gives right 300, so a touch at x 300 hides the
            // keyboard and x 299 does not.
            return !(ev.getX() > left) || !(ev.getX() < right)
                    || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }
    /**
     * 隐藏键盘
     */
    private void HideSoftInput(IBinder token) {
        // With no window token there is nothing to hide from, so the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
