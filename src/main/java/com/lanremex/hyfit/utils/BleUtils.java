/*
 * Reports whether the Bluetooth device can take a new command: it must be connected and the
 * notify/write helper must be in the GENERAL data state. Each failed check can show a toast saying
 * why; the no-argument form always asks for it.
 */
package com.lanremex.hyfit.utils;

import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.ble.MBleManager;
import com.lanremex.hyfit.ble.enums.DataType;
import com.lanremex.hyfit.ble.utils.NotifyWriteUtils;
import com.ys.module.toast.ToastTool;

public class BleUtils {


    public static boolean isDeviceIdle() {
        return isDeviceIdle(true);
    }

    public static boolean isDeviceIdle(boolean isTips) {
        if (!MBleManager.getInstance().isConnect()) {
            if (isTips)
                ToastTool.showNormalShort(MyApp.getApplication(), R.string.device_unconnect_text);
            return false;
        }

        // Any status other than GENERAL is treated as a sync in progress, matching the toast
        // shown.
        if (NotifyWriteUtils.getInstance().getDataStatus() != DataType.GENERAL) {
            if (isTips)
                ToastTool.showNormalShort(MyApp.getApplication(), R.string.device_synchronous_text);
            return false;
        }
        return true;
    }
}
