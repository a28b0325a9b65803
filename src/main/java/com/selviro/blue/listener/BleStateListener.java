package com.selviro.blue.listener;

import com.selviro.blue.enums.DeviceState;

/**
 * Link events of the old driver, on the main thread. reConnected follows a link that came back
 * after dropping by itself; onNotifySuccess comes once per characteristic whose notifications
 * were enabled.
 */
public interface BleStateListener {

    void deviceStateChange(String address, DeviceState state);

    void reConnected(String address);

    void onNotifySuccess(String mac);
}
