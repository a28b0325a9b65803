package com.brirolor.blelib.listener;

/**
 * The result of one BleManager.connect call, on the main thread.
 */
public interface BleStateListener {

    void onConnectSuccess();

    void onConnectFail(Exception exception);
}
