/*
 * Stand-in for the BLESSED library's BluetoothPeripheral (com.github.weliem:blessed-android, not on
 * Maven Central): a holder of the scanned BluetoothDevice with the member the app calls.
 */
package com.welie.blessed;

import android.bluetooth.BluetoothDevice;

public class BluetoothPeripheral {

    private final BluetoothDevice device;

    public BluetoothPeripheral(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * The device's address, upper case with colons, e.g. "AA:BB:CC:DD:EE:FF".
     */
    public String getAddress() {
        return device.getAddress();
    }
}
