package com.brirolor.blelib.callback;

import com.brirolor.blelib.data.BleDevice;

import java.util.List;

/**
 * A scan's course, on the main thread: whether it started, each new matching device, and all
 * matching devices when it ends (time out or stopLeScan).
 */
public interface BleScanCallback {

    void onScanStarted(boolean success);

    void onScanning(BleDevice bleDevice);

    void onScanFinished(List<BleDevice> scanResultList);
}
