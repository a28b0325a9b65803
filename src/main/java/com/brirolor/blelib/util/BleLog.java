package com.brirolor.blelib.util;

import android.util.Log;

/**
 * The BLE module's log. isPrint switches it for every caller (BleManager.setLogEnable).
 */
public class BleLog {

    private static final String TAG = "BleLib";

    public static boolean isPrint = true;

    public static void d(String msg) {
        if (isPrint && msg != null) Log.d(TAG, msg);
    }

    public static void w(String msg) {
        if (isPrint && msg != null) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (isPrint && msg != null) Log.e(TAG, msg);
    }
}
