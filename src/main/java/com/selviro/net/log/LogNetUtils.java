package com.selviro.net.log;

import android.util.Log;

/**
 * Log of the network module: requests and raw responses, under their own tag.
 */
public class LogNetUtils {

    private static final String TAG = "selviro-net";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
