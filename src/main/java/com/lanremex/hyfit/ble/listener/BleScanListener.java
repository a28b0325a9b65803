package com.lanremex.hyfit.ble.listener;

import android.bluetooth.le.ScanResult;

import com.welie.blessed.BluetoothPeripheral;

/**
 * Scan events from MBleManager.startScan, on the main thread. onScanStop follows every started
 * scan, whether stopScan ended it or its time ran out.
 */
public interface BleScanListener {

    void onScanStart();

    void onDiscoverDevice(BluetoothPeripheral device, ScanResult result);

    void onScanStop();

    void onScanFail();
}
