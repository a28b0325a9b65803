package com.selviro.blue;

/**
 * Entry of the old BLE module: one single-device driver and one scanner driver, both over the
 * app's one watch link (MBleManager).
 */
public class BleManage {

    private static BleManage instance;

    private MySingleDriver singleDriver;
    private final MyBleScannerDriver scannerDriver = new MyBleScannerDriver();

    public static synchronized BleManage getInstance() {
        if (instance == null) instance = new BleManage();
        return instance;
    }

    public synchronized MySingleDriver getMySingleDriver() {
        if (singleDriver == null) singleDriver = new MySingleDriver();
        return singleDriver;
    }

    public MyBleScannerDriver getMyBleScannerDriver() {
        return scannerDriver;
    }
}
