package com.ys.module.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Facts about the installed app and the phone.
 */
public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's versionCode. */
    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    /** The app's versionName, e.g. "1.2.3". */
    public static String getVersion(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * The phone's device id (IMEI) when the app may read the phone state and the system gives it
     * out, else "".
     */
    public static String getIMEI(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            // Android 10 and later give the device id to system apps only.
            return "";
        }
    }
}
