/*
 * Drives a single GATT link through a small state machine whose steps all run on the main-thread
 * handler. connect stores the target, the listener and a fresh retry budget, and startConnect
 * opens the GATT and arms the time out. The system's connection callbacks are posted to the
 * handler and ignored unless they come from the GATT object held now, so events of a closed
 * attempt change nothing. A failure or time out goes through connectFailed, which either schedules
 * another startConnect or reports the failure. Reads and writes need the connected state, and
 * their values reach the data listeners through deliver.
 */
package com.brirolor.blelib.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brirolor.blelib.BleManager;
import com.brirolor.blelib.data.BleDevice;
import com.brirolor.blelib.exception.OtherException;
import com.brirolor.blelib.listener.BleDataListener;
import com.brirolor.blelib.listener.BleStateListener;
import com.brirolor.blelib.util.BleLog;
import com.brirolor.blelib.util.HexUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * The module's one GATT connection: the device it holds, its state and its reads and writes.
 * A connection counts as made once the services are discovered. A connect that fails or does
 * not finish within BleManager.getConnectOverTime is tried again BleManager.getReConnectCount times,
 * BleManager.getReConnectInterval apart, before onConnectFail; a link lost later is made again when
 * BleManager.isNeedReconnect. Read values and notifications go to BleManager's data listeners.
 */
@SuppressLint("MissingPermission")
public class BleBluetooth {

    /**
     * IDLE before any connect and after destroy, CONNECTING from each startConnect until services
     * are found, CONNECTED after that, DISCONNECT once retries are spent or the link drops.
     */
    public enum BleConnectState {
        CONNECT_IDLE,
        CONNECT_CONNECTING,
        CONNECT_CONNECTED,
        CONNECT_DISCONNECT
    }

    private static BleBluetooth mInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleDevice bleDevice;
    private BluetoothGatt bluetoothGatt;
    private BleConnectState connectState = BleConnectState.CONNECT_IDLE;
    private BleStateListener stateListener;
    private boolean autoConnect;
    /**
     * Attempts left after the current one; set from getReConnectCount at connect and again when a
     * connected link drops.
     */
    private int retries;

    public static synchronized BleBluetooth getInstance() {
        if (mInstance == null) {
            mInstance = new BleBluetooth();
        }
        return mInstance;
    }

    public BleDevice getDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public BleConnectState getConnectState() {
        return connectState;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    /**
     * Starts a new connection and returns the GATT of the first try; success or final failure
     * comes later through the listener. With getReConnectCount 2 there are at most three tries
     * before onConnectFail.
     */
    public synchronized BluetoothGatt connect(BleDevice bleDevice, boolean autoConnect, BleStateListener listener) {
        this.bleDevice = bleDevice;
        this.autoConnect = autoConnect;
        this.stateListener = listener;
        this.retries = BleManager.getInstance().getReConnectCount();
        return startConnect();
    }

    private BluetoothGatt startConnect() {
        // Clears the previous attempt's time out so only this attempt's clock runs.
        handler.removeCallbacks(timeoutRun);
        connectState = BleConnectState.CONNECT_CONNECTING;
        BluetoothDevice device = bleDevice.getDevice();
        BleLog.d("connect " + bleDevice.getMac());
        // From API 23 the LE transport is asked for explicitly, so a dual-mode device is reached
        // over LE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothGatt = device.connectGatt(BleManager.getInstance().getContext(), autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = device.connectGatt(BleManager.getInstance().getContext(), autoConnect, gattCallback);
        }
        // If services are not discovered within getConnectOverTime milliseconds, timeoutRun fails
        // this attempt.
        handler.postDelayed(timeoutRun, BleManager.getInstance().getConnectOverTime());
        return bluetoothGatt;
    }

    /**
     * Held as fields so removeCallbacks can cancel exactly these; retryRun reruns startConnect
     * with the same device, flag and listener.
     */
    private final Runnable timeoutRun = () -> connectFailed("connect time out");

    private final Runnable retryRun = this::startConnect;

    /**
     * Closes the attempt's GATT first, so its late callbacks no longer match bluetoothGatt. While
     * retries remain and a device is held, another try is posted after getReConnectInterval;
     * otherwise the state becomes DISCONNECT and the listener gets onConnectFail with the reason.
     * Example: with retries 1, the first failure retries and leaves 0, the second reports.
     */
    private synchronized void connectFailed(String reason) {
        handler.removeCallbacks(timeoutRun);
        closeGatt();
        if (retries > 0 && bleDevice != null) {
            retries--;
            BleLog.w(reason + ", trying again");
            handler.postDelayed(retryRun, BleManager.getInstance().getReConnectInterval());
            return;
        }
        connectState = BleConnectState.CONNECT_DISCONNECT;
        BleStateListener listener = stateListener;
        if (listener != null) {
            listener.onConnectFail(new OtherException(reason));
        }
    }

    /**
     * Drops the link and forgets the device; no reconnect follows.
     */
    public synchronized void destroy() {
        // Both timers are removed before closing, so no pending time out or retry reopens a link
        // after destroy.
        handler.removeCallbacks(timeoutRun);
        handler.removeCallbacks(retryRun);
        closeGatt();
        bleDevice = null;
        stateListener = null;
        connectState = BleConnectState.CONNECT_IDLE;
    }

    /**
     * disconnect then close releases the client; nulling the field is what makes callbacks from
     * this GATT fail the identity check.
     */
    private void closeGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Queues a write; true means only that Android accepted the request. A missing GATT, service
     * or characteristic, an empty UUID, or any state but CONNECTED gives false.
     */
    public boolean writeData(String serviceUuid, String characteristicUuid, byte[] data) {
        BluetoothGatt gatt = bluetoothGatt;
        BluetoothGattCharacteristic characteristic = find(gatt, serviceUuid, characteristicUuid);
        if (characteristic == null || connectState != BleConnectState.CONNECT_CONNECTED) {
            BleLog.e("writeData: not connected or no characteristic " + characteristicUuid);
            return false;
        }
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    /**
     * The value arrives later in onCharacteristicRead and goes to the data listeners; the return
     * value only tells whether the request was queued.
     */
    public boolean readCharacteristic(String serviceUuid, String characteristicUuid) {
        BluetoothGatt gatt = bluetoothGatt;
        BluetoothGattCharacteristic characteristic = find(gatt, serviceUuid, characteristicUuid);
        if (characteristic == null || connectState != BleConnectState.CONNECT_CONNECTED) {
            return false;
        }
        return gatt.readCharacteristic(characteristic);
    }

    /**
     * Null or empty UUID strings and a missing GATT give null; a malformed UUID string makes
     * UUID.fromString throw IllegalArgumentException. Only discovered services are found, so
     * before discovery this gives null.
     */
    private static BluetoothGattCharacteristic find(BluetoothGatt gatt, String serviceUuid, String characteristicUuid) {
        if (gatt == null || serviceUuid == null || characteristicUuid == null
                || serviceUuid.isEmpty() || characteristicUuid.isEmpty()) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /**
     * Called from the GATT callbacks, off the main thread; listeners are called on the main
     * thread. Locale.US keeps the upper-casing of the UUID the same whatever the phone's language.
     */
    private void deliver(BluetoothGattCharacteristic characteristic, byte[] value) {
        String uuid = characteristic.getUuid().toString().toUpperCase(Locale.US);
        BleLog.d("data " + uuid + ": " + HexUtil.formatHexString(value));
        handler.post(() -> {
            Set<BleDataListener> listeners = BleManager.getInstance().getDataListenerSet();
            if (listeners == null) {
                return;
            }
            // Iterates a copy, so a listener may unregister inside onChange without a
            // ConcurrentModificationException.
            for (BleDataListener listener : new ArrayList<>(listeners)) {
                listener.onChange(uuid, value);
            }
        });
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handler.post(() -> {
                if (gatt != bluetoothGatt) {
                    return;
                }
                // Connected is not success yet: discovery must follow, and its result finishes the
                // attempt.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop while connecting counts as a failed attempt and may be retried; in
                    // IDLE or DISCONNECT it is ignored.
                    if (connectState == BleConnectState.CONNECT_CONNECTING) {
                        connectFailed("status " + status);
                    } else if (connectState == BleConnectState.CONNECT_CONNECTED) {
                        BleLog.w("link lost: status " + status);
                        closeGatt();
                        connectState = BleConnectState.CONNECT_DISCONNECT;
                        if (BleManager.getInstance().isNeedReconnect() && bleDevice != null) {
                            retries = BleManager.getInstance().getReConnectCount();
                            handler.postDelayed(retryRun, BleManager.getInstance().getReConnectInterval());
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> {
                // Only the attempt in progress may finish; a result after a time out or on a
                // connected link is ignored.
                if (gatt != bluetoothGatt || connectState != BleConnectState.CONNECT_CONNECTING) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    connectFailed("services " + status);
                    return;
                }
                handler.removeCallbacks(timeoutRun);
                connectState = BleConnectState.CONNECT_CONNECTED;
                if (stateListener != null) {
                    stateListener.onConnectSuccess();
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) deliver(characteristic, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // From API 33 the byte[] overload above delivers the value, so this one returns to
            // avoid a second delivery; below 33 only this one is called.
            if (Build.VERSION.SDK_INT >= 33) return;
            if (status == BluetoothGatt.GATT_SUCCESS) deliver(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            deliver(characteristic, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Same split as for reads: below API 33 the value is taken from the characteristic
            // itself.
            if (Build.VERSION.SDK_INT >= 33) return;
            deliver(characteristic, characteristic.getValue());
        }
    };
}
