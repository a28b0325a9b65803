package com.selviro.blue;

import com.lanremex.hyfit.ble.MBleManager;

/**
 * The old module's scanner, over MBleManager's scan.
 */
public class MyBleScannerDriver {

    public void stop() {
        MBleManager.getInstance().stopScan();
    }
}
