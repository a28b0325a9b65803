package com.brirolor.blelib.scan;

import com.brirolor.blelib.BleManager;

/**
 * What BleManager.scan looks for and how BleManager.connect connects. The default finds every
 * device (no names, no address), matches names exactly, scans for BleManager.DEFAULT_SCAN_TIME and
 * connects directly (no auto-connect).
 */
public class BleScanConfig {

    private final String[] deviceNames = null;
    private final String deviceMac = null;
    private final boolean fuzzy = false;
    private final long scanTimeOut = BleManager.DEFAULT_SCAN_TIME;
    private final boolean autoConnect = false;

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }
}
