package com.brirolor.blelib.listener;

/**
 * Values of the connected device (read results and notifications), with the characteristic's
 * UUID in upper case, on the main thread.
 */
public interface BleDataListener {

    void onChange(String uuid, byte[] data);
}
