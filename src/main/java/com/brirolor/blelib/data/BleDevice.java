package com.brirolor.blelib.data;

import android.bluetooth.BluetoothDevice;

/**
 * A device as a scan found it (or as it was named by its address): the device, its signal
 * strength and its advertising record.
 */
public class BleDevice {

    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * The device's address, or null without a device.
     */
    public String getMac() {
        return device == null ? null : device.getAddress();
    }
}
