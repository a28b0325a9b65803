package com.selviro.blue.listener;

/**
 * Values from the watch, on the main thread: read answers a readData call, notify is any other
 * value the watch sends. UUIDs are upper case.
 */
public interface BleDataListener {

    void notify(String address, String charUUID, byte[] changeByte);

    void read(String address, String charUUID, byte[] changeByte);
}
