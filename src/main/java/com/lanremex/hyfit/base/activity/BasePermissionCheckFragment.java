/*
 * Keeps the requester for the latest permission request and forwards the fragment's permission
 * results to it, passing this fragment as the callback. The three callbacks do nothing here until
 * a subclass overrides them.
 */
package com.lanremex.hyfit.base.activity;

import androidx.annotation.NonNull;

import com.lanremex.hyfit.base.fragment.BaseFragment;

import java.util.List;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * A fragment that asks for runtime permissions with an explanation dialog first.
 * requestPermission(info) asks for info's permissions; onGetAllPermission is called once all
 * are granted.
 */
public abstract class BasePermissionCheckFragment extends BaseFragment implements PermissionCallback {
    private YCPermissionRequester permissionRequester;

    public void requestPermission(RequestPermissionInfo info) {
        // Each call replaces the previous requester, so results from an earlier request that is
        // still pending are handed to the newest one.
        permissionRequester = new YCPermissionRequester(info);
        permissionRequester.requestPermission(mActivity, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The field is null if results arrive before this fragment has made any request; they are
        // then handled only by the base class.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onGetAllPermission() {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
