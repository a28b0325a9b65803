package com.ys.module.log;

import android.util.Log;

/**
 * The app's log: every message goes to the Android log under one tag.
 */
public class LogUtils {

    private static final String TAG = "hyfit";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
