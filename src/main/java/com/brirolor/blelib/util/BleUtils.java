package com.brirolor.blelib.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class BleUtils {

    /**
     * Whether the phone has Bluetooth Low Energy at all.
     */
    public static boolean isSupportBle(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
