package com.lanremex.hyfit.ble.listener;

/**
 * Values from the watch. Read results and notifications both arrive through onChange; every
 * characteristic write reports its result through onWrite. UUIDs are upper case and calls come
 * on the main thread.
 */
public interface BleDataListener {

    void onChange(String uuid, byte[] data);

    void onWrite(String uuid, boolean isSuccess);
}
