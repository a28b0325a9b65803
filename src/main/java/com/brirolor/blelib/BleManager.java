/*
 * Coordinates Bluetooth Low Energy work through one shared instance. init stores the Application,
 * the system Bluetooth adapter and a default scan config, and scan and connect read these, so init
 * must run first. Scanning goes to the BleScanner singleton using the config's names, MAC, fuzzy
 * flag and timeout. Connecting, writing and reading go to the BleBluetooth singleton, which holds
 * the one current device. The write UUIDs, reconnect settings, connect timeout, log options and a
 * lazily created set of data listeners are kept here for other code to read through getters.
 */
package com.brirolor.blelib;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.brirolor.blelib.bluetooth.BleBluetooth;
import com.brirolor.blelib.callback.BleScanCallback;
import com.brirolor.blelib.data.BleDevice;
import com.brirolor.blelib.data.BleScanState;
import com.brirolor.blelib.exception.OtherException;
import com.brirolor.blelib.listener.BleDataListener;
import com.brirolor.blelib.listener.BleStateListener;
import com.brirolor.blelib.scan.BleScanConfig;
import com.brirolor.blelib.scan.BleScanner;
import com.brirolor.blelib.util.BleLog;
import com.brirolor.blelib.util.BleUtils;
import com.brirolor.blelib.util.HexUtil;

import java.util.HashSet;
import java.util.Set;

public class BleManager {
    private static BleManager mBleManager = null;
    private Application mContext;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BleScanConfig mScanConfig;
    /***默认扫描超时15秒***/
    public static final int DEFAULT_SCAN_TIME = 15000;
    /**
     * Connect timeout in milliseconds, 45000 being 45 seconds; it is the starting value of
     * connectOverTime, which setConnectOverTime can replace.
     */
    private final int DEFAULT_CONNECT_OVER_TIME = 45000;
    private long connectOverTime = DEFAULT_CONNECT_OVER_TIME;
    /**
     * Reconnect defaults: a count of 0 and an interval of 15000 ms, copied into reConnectCount and
     * reConnectInterval.
     */
    private static final int DEFAULT_CONNECT_RETRY_COUNT = 0;
    private static final int DEFAULT_CONNECT_RETRY_INTERVAL = 15000;
    private int reConnectCount = DEFAULT_CONNECT_RETRY_COUNT;
    private long reConnectInterval = DEFAULT_CONNECT_RETRY_INTERVAL;
    private boolean isNeedReconnect = false;
    /**
     * The single-argument writeData uses these as its target; both are empty until setServiceUUID
     * and setWriteUUID are called.
     */
    private String serviceUUID = "";
    private String writeUUID = "";
    private boolean isNeedWriteLog = true;
    private String projectName = "ble";


    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each creating an instance.
     */
    public static BleManager getInstance() {
        if (mBleManager == null) {
            synchronized (BleManager.class) {
                if (mBleManager == null) {
                    mBleManager = new BleManager();
                }
            }
        }
        return mBleManager;
    }

    public BleManager() {

    }

    /****设备检测，是否蓝牙****/
    public void init(Application mContext) {
        // Only the first non-null Application is taken, and later calls do nothing. A repeat init
        // therefore does not overwrite a config set through setBleScanConfig.
        if (this.mContext == null && mContext != null) {
            this.mContext = mContext;
            // mBluetoothManager is looked up only when BleUtils reports BLE support, and otherwise
            // stays null. The adapter is fetched either way and can be null on hardware without
            // Bluetooth, which isBlueEnable treats as disabled.
            if (BleUtils.isSupportBle(this.mContext)) {
                mBluetoothManager = (BluetoothManager) this.mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            }
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            mScanConfig = new BleScanConfig();
        }
    }

    /*****************************Scan 扫描相关****************start****/
    public void scan(BleScanCallback callback) {
        // The callback is required because the disabled case reports through it rather than by
        // throwing.
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        if (!isBlueEnable()) {
            BleLog.e("scan:Bluetooth not enable!");
            callback.onScanStarted(false);
            return;
        }
        /***自定义设备名配置****/
        String[] names = mScanConfig.getDeviceNames();
        String mac = mScanConfig.getDeviceMac();
        boolean fuzzy = mScanConfig.isFuzzy();/***是否模糊***/
        // The config is read at call time, so a config set with setBleScanConfig takes effect on
        // the next scan.
        long timeOut = mScanConfig.getScanTimeOut();
        BleScanner.getInstance().scan(null, names, mac, fuzzy, false, timeOut, callback);
    }

    public void stopScan() {
        BleScanner.getInstance().stopLeScan();
    }
    /*****************************Scan 扫描相关****************end****/

    /*****************************Connect 连接相关****************start****/
    public BluetoothGatt connect(String mac, BleStateListener mBleStateListener) {
        // Android rejects a malformed MAC string with IllegalArgumentException here, before any
        // listener is called.
        BluetoothDevice bluetoothDevice = getBluetoothAdapter().getRemoteDevice(mac);
        // The wrapper is built with 0 and null for its other two values and then goes through the
        // BleDevice overload.
        return connect(new BleDevice(bluetoothDevice, 0, null), mBleStateListener);
    }

    /**
     * Returns the GATT of a new or existing connection, or null when Bluetooth is off or no device
     * is given. In the null cases onConnectFail reports why. A null listener throws before
     * anything else is checked.
     */
    public BluetoothGatt connect(BleDevice bleDevice, BleStateListener mBleStateListener) {
        if (mBleStateListener == null) {
            throw new IllegalArgumentException("BleStateListener can not be Null!");
        }
        if (!isBlueEnable()) {
            BleLog.e("Bluetooth not enable!");
            mBleStateListener.onConnectFail(new OtherException("Bluetooth not enable!"));
            return null;
        }
        // This only logs a warning, and the connect goes ahead on any thread.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            BleLog.w("Be careful: currentThread is not MainThread!");
        }
        if (bleDevice != null && bleDevice.getDevice() != null) {
            // When no device is held and the state is not connected, the given device is stored
            // and a fresh connection is started.
            if (BleBluetooth.getInstance().getDevice() == null && BleBluetooth.getInstance().getConnectState() != BleBluetooth.BleConnectState.CONNECT_CONNECTED) {
                BleLog.e("连接蓝牙 bluetoothDevice new Device");
                BleBluetooth.getInstance().setBleDevice(bleDevice);
                // autoConnect comes from the current scan config on each attempt.
                boolean autoConnect = mScanConfig.isAutoConnect();
                BluetoothGatt gatt = BleBluetooth.getInstance()
                        .connect(bleDevice, autoConnect, mBleStateListener);
                return gatt;
            } else {
                // MACs are compared case-insensitively, so "AA:BB:..." and "aa:bb:..." count as
                // the same device.
                if (!BleBluetooth.getInstance().getDevice().getMac().equalsIgnoreCase(bleDevice.getMac())) {
                    //连接其他设备  则断开之前设备 并重置
                    BleBluetooth.getInstance().destroy();
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    BleBluetooth.getInstance().setBleDevice(bleDevice);
                    boolean autoConnect = mScanConfig.isAutoConnect();
                    BluetoothGatt gatt = BleBluetooth.getInstance()
                            .connect(bleDevice, autoConnect, mBleStateListener);
                    return gatt;
                } else {
                    // For the same MAC, an existing connection is reported as success and its GATT
                    // is returned. If that device is not connected, a new connection is started.
                    if (BleBluetooth.getInstance().getConnectState() == BleBluetooth.BleConnectState.CONNECT_CONNECTED) {
                        //连接的是同一个设备 并且是连接成功状态 直接反馈连接成功
                        mBleStateListener.onConnectSuccess();
                        return BleBluetooth.getInstance().getBluetoothGatt();
                    } else {
                        // The passed object is stored again because it may be a different
                        // BleDevice instance carrying the same MAC.
                        BleBluetooth.getInstance().setBleDevice(bleDevice);
                        boolean autoConnect = mScanConfig.isAutoConnect();
                        return BleBluetooth.getInstance()
                                .connect(bleDevice, autoConnect, mBleStateListener);
                    }
                }

            }
        } else {
            // A null BleDevice, or one without a BluetoothDevice, is reported as a failure, and
            // the method falls through to return null.
            mBleStateListener.onConnectFail(new OtherException("Not Found Device Exception Occurred!"));
        }
        return null;
    }
    /*****************************Connect 连接相关****************end****/



    public boolean writeData(byte[] data) {
        // The data is logged in hex before the device check, so it is logged even when no write is
        // attempted.
        BleLog.e("App端发送数据: " + HexUtil.formatHexString(data));
        // Returns false without writing when no device is held; otherwise it returns
        // BleBluetooth's result for the stored UUIDs.
        if (BleBluetooth.getInstance().getDevice() == null) {
            return false;
        } else {
            BleLog.d("writeData getDevice != null   serviceUUID: "+serviceUUID+"  writeUUID: "+writeUUID);
            return BleBluetooth.getInstance().writeData(serviceUUID, writeUUID, data);
        }

    }

    /**
     * This overload uses the UUIDs passed in and ignores the stored serviceUUID and writeUUID.
     */
    public boolean writeData(byte[] data, String serviceUUID, String writeUUID) {
        BleLog.e("App端发送数据: " + HexUtil.formatHexString(data));
        if (BleBluetooth.getInstance().getDevice() == null) {
            return false;
        } else {
            return BleBluetooth.getInstance().writeData(serviceUUID, writeUUID, data);
        }

    }


    /**读取数据**/
    public boolean readData(String serviceUUID, String characteristicUUID) {
        // Returns false when no device is held; otherwise it returns the result of reading the
        // given characteristic.
        if (BleBluetooth.getInstance().getDevice() == null) {
            return false;
        } else {
            return BleBluetooth.getInstance().readCharacteristic(serviceUUID, characteristicUUID);
        }
    }


    /**
     * Created on the first add and null until then. Being a HashSet, it stores a listener added
     * twice only once.
     */
    private Set<BleDataListener> mDataListenerSet = null;

    public void addBleDataCallback(BleDataListener mDataCallback) {
        if (mDataListenerSet == null) {
            mDataListenerSet = new HashSet<>();
        }
        mDataListenerSet.add(mDataCallback);
    }

    public void removeBleDataCallback(BleDataListener mDataCallback) {
        // Removing before any listener was ever added does nothing.
        if (mDataListenerSet == null) {
            return;
        }
        mDataListenerSet.remove(mDataCallback);
    }

    public boolean isBlueEnable() {
        // Returns false when the adapter is null, meaning init has not run or the hardware has no
        // Bluetooth.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public void enableBle() {
        if (mBluetoothAdapter != null) {
            // Enabling is requested only when an adapter exists, and the result of the request is
            // discarded.
            mBluetoothAdapter.enable();
        }
    }

    /**
     * 是否打印日志
     *
     * @param log
     */
    public void setLogEnable(boolean log) {
        // Sets a static flag on BleLog, so it affects every caller of BleLog, not just this
        // instance.
        BleLog.isPrint = log;
    }

    /**
     * 设置扫描参数
     */
    public void setBleScanConfig(BleScanConfig config) {
        // The new object is read by the next scan and connect calls.
        this.mScanConfig = config;
    }

    public BleScanConfig getBleScanConfig() {
        return mScanConfig;
    }

    /**
     * 设置连接超时时长
     */
    public void setConnectOverTime(long time) {
        this.connectOverTime = time;
    }

    public long getConnectOverTime() {
        return connectOverTime;
    }

    public Context getContext() {
        return mContext;
    }

    public BleBluetooth getBleBluetooth() {
        return BleBluetooth.getInstance();
    }

    /**
     * 自动重连设备的相关类
     */
    public int getReConnectCount() {
        return reConnectCount;
    }

    public void setReConnectCount(int reConnectCount) {
        this.reConnectCount = reConnectCount;
    }

    public long getReConnectInterval() {
        return reConnectInterval;
    }

    public void setReConnectInterval(long connectInterval) {
        this.reConnectInterval = connectInterval;
    }

    public boolean isNeedReconnect() {
        return isNeedReconnect;
    }

    public void setNeedReconnect(boolean needReconnect) {
        isNeedReconnect = needReconnect;
    }

    /**
     * 发送数据相关类
     */

    public String getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public String getWriteUUID() {
        return writeUUID;
    }

    public void setWriteUUID(String writeUUID) {
        this.writeUUID = writeUUID;
    }


    /**
     * 接收数据相关类
     */

    public Set<BleDataListener> getDataListenerSet() {
        // Returns the field itself rather than a copy, so callers see later additions and
        // removals. It is null if no listener was ever added.
        return this.mDataListenerSet;
    }

    /**
     * 判断连接状态
     */
    public boolean isConnect() {
        boolean isConnected = false;
        // Only CONNECT_CONNECTED counts as connected; every other state gives false.
        if (BleBluetooth.getInstance().getConnectState() == BleBluetooth.BleConnectState.CONNECT_CONNECTED) {
            isConnected = true;
        }
        return isConnected;
    }

    /**
     * 是否扫描状态
     */
    public boolean isScanning() {
        return BleScanner.getInstance().getBleScanState() == BleScanState.STATE_SCANNING;
    }

    /**
     * 是否需要写入log文件
     */

    public boolean isNeedWriteLog() {
        return isNeedWriteLog;
    }

    public void setNeedWriteLog(boolean needWriteLog) {
        isNeedWriteLog = needWriteLog;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
