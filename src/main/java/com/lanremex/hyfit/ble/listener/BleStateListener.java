package com.lanremex.hyfit.ble.listener;

/**
 * Link state of the watch, reported by MBleManager on the main thread in this order for a good
 * link: onStartConnect, onConnectSuccess, then onNotifySuccess once per characteristic whose
 * notifications were enabled. UUIDs are upper case.
 */
public interface BleStateListener {

    void onStartConnect();

    void onConnectFail(String reason);

    void onConnectSuccess();

    void onNotifyFail(String reason);

    void onNotifySuccess(String uuid);

    void onDisConnected(String reason);
}
