/*
 * A single shared link, reached through getInstance: callers register BleStateListener and
 * BleDataListener objects, then call connect, and later readData or writeData. GATT callbacks
 * arrive on binder threads; each one posts its results to the main thread and calls operationDone,
 * which starts the next queued operation under the lock. The gatt field marks the live link:
 * connection and service callbacks from any other gatt are ignored, and closeGatt clears the gatt,
 * the queue and the state together.
 */
package com.lanremex.hyfit.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lanremex.hyfit.BleConstants;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.ble.listener.BleDataListener;
import com.lanremex.hyfit.ble.listener.BleScanListener;
import com.lanremex.hyfit.ble.listener.BleStateListener;
import com.welie.blessed.BluetoothPeripheral;
import com.ys.module.log.LogUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link to one watch on Android's BLE APIs: scan, connect, enable notifications, read and
 * write characteristics. GATT operations run one at a time in the order asked for. Every listener
 * call is made on the main thread, with characteristic UUIDs in upper case.
 * <p>
 * After the link is up and the services are found, listeners get onConnectSuccess, then
 * notifications are enabled on the transfer characteristics that the watch has
 * (BleConstants.OTANotifyUuid, OTANotifyUuid5610) and last on the data characteristic, each
 * followed by onNotifySuccess. When the link drops by itself and reconnecting is on (it is turned on
 * by connect and off by setReconnect(false)), the same watch is connected again after 3 s.
 */
@SuppressLint("MissingPermission")
public class MBleManager {

    /**
     * writeData(byte[]) writes to DATA_WRITE_UUID; DATA_NOTIFY_UUID is the last characteristic
     * whose notifications are turned on after connecting.
     */
    public static final String DATA_SERVICE_UUID = "6E400001-B5A3-F393-E0A9-E50E24DCCA9F";
    public static final String DATA_WRITE_UUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9F";
    public static final String DATA_NOTIFY_UUID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9F";
    /**
     * The client characteristic configuration descriptor: writing the enable value to it makes the
     * watch send notifications.
     */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    /**
     * 10 * 1000 = 10 000 ms, after which scanTimeoutRun stops the scan.
     */
    private static final long SCAN_TIME_MS = 10 * 1000;
    private static final long RECONNECT_DELAY_MS = 3000;

    /**
     * The link is CONNECTING from connect until its services are found, CONNECTED after that, and
     * DISCONNECTED after any closeGatt.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    private static MBleManager instance;

    /**
     * Every listener call, the scan timeout and the reconnect timer go through this main-thread
     * handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let a listener remove itself or others during a dispatch loop without
     * breaking the iteration.
     */
    private final List<BleStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<BleDataListener> dataListeners = new CopyOnWriteArrayList<>();

    /**
     * Swapped under the lock by connect and closeGatt; volatile so that callbacks on binder
     * threads see the current link when they compare against it.
     */
    private volatile BluetoothGatt gatt;
    private BluetoothDevice device;
    private String deviceName = "";
    private String deviceAddress = "";
    private volatile int state = STATE_DISCONNECTED;
    /**
     * Set by connect and cleared only by setReconnect(false); while it is set, each
     * STATE_DISCONNECTED callback of the current gatt schedules reconnectRun.
     */
    private boolean reconnect = false;

    private BleScanListener scanListener;
    private boolean scanning = false;

    /**
     * GATT operations wait here until the one before them has its callback.
     */
    private final ArrayDeque<Runnable> operations = new ArrayDeque<>();
    /**
     * True from the start of an operation until its operationDone; guarded by the lock together
     * with operations.
     */
    private boolean operationRunning = false;

    private MBleManager() {
    }

    /**
     * Synchronized so that two threads asking at the same moment both get the same instance.
     */
    public static synchronized MBleManager getInstance() {
        if (instance == null) instance = new MBleManager();
        return instance;
    }

    /**
     * Null when the system returns no Bluetooth manager; callers treat that the same as Bluetooth
     * being off.
     */
    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) MyApp.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isConnect() {
        return state == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
        // Turning reconnecting off also cancels a reconnect that is already scheduled.
        if (!reconnect) mainHandler.removeCallbacks(reconnectRun);
    }

    /**
     * The connected (or last) watch's name; "" when it has none.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The connected (or last) watch's address, upper case with colons; "" before any connect.
     */
    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void addConnectStateListener(BleStateListener listener) {
        // Adding the same listener twice has no effect, so each listener gets one call per event.
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void removeConnectStateListener(BleStateListener listener) {
        stateListeners.remove(listener);
    }

    public void addBleDataListener(BleDataListener listener) {
        if (!dataListeners.contains(listener)) dataListeners.add(listener);
    }

    public void removeBleDataListener(BleDataListener listener) {
        dataListeners.remove(listener);
    }

    // ---------------------------------------------------------------------------------------- scan

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results arrive off the main thread; scanning is checked when the post runs, so
            // results queued before stopScan are dropped.
            mainHandler.post(() -> {
                BleScanListener listener = scanListener;
                if (scanning && listener != null) {
                    listener.onDiscoverDevice(new BluetoothPeripheral(result.getDevice()), result);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtils.e("scan failed: " + errorCode);
            mainHandler.post(() -> {
                BleScanListener listener = scanListener;
                // The scan failed, so the flag and the timeout are cleared here; onScanStop is not
                // sent on this path.
                scanning = false;
                mainHandler.removeCallbacks(scanTimeoutRun);
                if (listener != null) listener.onScanFail();
            });
        }
    };

    private final Runnable scanTimeoutRun = this::stopScan;

    /**
     * Scans for SCAN_TIME_MS unless stopScan comes first. A scan already running is stopped first.
     */
    public void startScan(BleScanListener listener) {
        // Stopping first sends onScanStop to the previous listener before the new one gets
        // onScanStart.
        if (scanning) stopScan();
        BluetoothAdapter adapter = getAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        // When the adapter is missing or off, the listener gets onScanFail and scanning stays
        // false.
        if (scanner == null) {
            mainHandler.post(listener::onScanFail);
            return;
        }
        scanListener = listener;
        scanning = true;
        mainHandler.post(listener::onScanStart);
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // No filters are given, so every advertising device is reported.
        scanner.startScan(null, settings, scanCallback);
        mainHandler.postDelayed(scanTimeoutRun, SCAN_TIME_MS);
    }

    public void stopScan() {
        // The timeout is cancelled even when no scan is running, so a stale timer never fires.
        mainHandler.removeCallbacks(scanTimeoutRun);
        if (!scanning) return;
        scanning = false;
        BluetoothAdapter adapter = getAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) scanner.stopScan(scanCallback);
        BleScanListener listener = scanListener;
        // onScanStop goes to the listener of the scan just stopped; scanListener still points at
        // it afterwards.
        if (listener != null) mainHandler.post(listener::onScanStop);
    }

    // ------------------------------------------------------------------------------------- connect

    private final Runnable reconnectRun = () -> {
        // Checked when it runs: a connect, disconnect or setReconnect(false) during the 3 s after
        // it was posted makes it do nothing.
        if (reconnect && state == STATE_DISCONNECTED && deviceAddress.length() > 0) connect(deviceAddress);
    };

    /**
     * Connects to the watch with this address (any case), dropping the link held before.
     */
    public void connect(String mac) {
        BluetoothAdapter adapter = getAdapter();
        // With Bluetooth off, only onConnectFail is reported; the state, the address and the
        // reconnect flag stay as they were.
        if (adapter == null || !adapter.isEnabled()) {
            postState(l -> l.onConnectFail("bluetooth off"));
            return;
        }
        mainHandler.removeCallbacks(reconnectRun);
        // Closing first drops any earlier link and its queued operations, and sets the state to
        // DISCONNECTED before it becomes CONNECTING.
        closeGatt();
        reconnect = true;
        // Upper-casing lets a lower-case address pass the platform's address check; a malformed
        // address still makes getRemoteDevice throw.
        device = adapter.getRemoteDevice(mac.toUpperCase(Locale.US));
        deviceAddress = device.getAddress().toUpperCase(Locale.US);
        // The name may be unknown before the link is up; onServicesDiscovered fills it in then.
        String name = device.getName();
        deviceName = name == null ? "" : name;
        state = STATE_CONNECTING;
        postState(BleStateListener::onStartConnect);
        LogUtils.e("connect " + deviceAddress);
        // autoConnect false asks for a direct connection; TRANSPORT_LE keeps the link on LE for
        // dual-mode devices.
        BluetoothGatt newGatt = device.connectGatt(MyApp.getApplication(), false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        synchronized (this) {
            gatt = newGatt;
        }
    }

    /**
     * Drops the link on purpose: no reconnect follows it.
     */
    public void disconnect() {
        mainHandler.removeCallbacks(reconnectRun);
        // Read before closeGatt, which sets the state to DISCONNECTED; onDisConnected goes out
        // only if a link or an attempt existed.
        boolean wasLinked = state != STATE_DISCONNECTED;
        closeGatt();
        // Later callbacks from the closed gatt no longer match gatt, so no reconnect is scheduled
        // for this drop.
        if (wasLinked) postState(l -> l.onDisConnected("disconnect"));
    }

    private void closeGatt() {
        BluetoothGatt old;
        synchronized (this) {
            old = gatt;
            gatt = null;
            // Pending operations belong to the old link; clearing them together with the flag lets
            // the next link's first enqueue start at once.
            operations.clear();
            operationRunning = false;
        }
        state = STATE_DISCONNECTED;
        if (old != null) {
            // disconnect ends the link and close frees the client; a closed gatt is never reused,
            // and connect makes a new one.
            old.disconnect();
            old.close();
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Callbacks from a gatt that was already replaced or closed are ignored.
            if (g != gatt) return;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtils.e("connected, discovering services");
                // The state stays CONNECTING until the services are found; onConnectSuccess waits
                // for that.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Read before closeGatt resets the state: a drop of a finished link becomes
                // onDisConnected and a drop while connecting becomes onConnectFail, each carrying
                // the GATT status number.
                boolean wasConnected = state == STATE_CONNECTED;
                closeGatt();
                if (wasConnected) {
                    postState(l -> l.onDisConnected("status " + status));
                } else {
                    postState(l -> l.onConnectFail("status " + status));
                }
                // A failed attempt is also followed by a reconnect, so with the flag on, attempts
                // repeat every 3 s while the watch cannot be reached.
                if (reconnect) mainHandler.postDelayed(reconnectRun, RECONNECT_DELAY_MS);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (g != gatt) return;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // A failed discovery closes the link without scheduling a reconnect.
                closeGatt();
                postState(l -> l.onConnectFail("services " + status));
                return;
            }
            String name = g.getDevice().getName();
            if (name != null) deviceName = name;
            // The state turns CONNECTED before onConnectSuccess is posted, so listeners see
            // isConnect true, and readData and writeData are accepted from then on.
            state = STATE_CONNECTED;
            postState(BleStateListener::onConnectSuccess);
            List<BluetoothGattCharacteristic> notifies = new ArrayList<>();
            // The search order sets the enable order: the transfer characteristics first and the
            // data one last; any the watch lacks are skipped.
            for (String uuid : new String[]{BleConstants.OTANotifyUuid, BleConstants.OTANotifyUuid5610, DATA_NOTIFY_UUID}) {
                BluetoothGattCharacteristic c = findCharacteristic(uuid);
                if (c != null) notifies.add(c);
            }
            // When none is found the link stays up and listeners get a single onNotifyFail.
            if (notifies.isEmpty()) postState(l -> l.onNotifyFail("no notify characteristic"));
            for (BluetoothGattCharacteristic c : notifies) {
                // Each enable is queued so that only one descriptor write is in flight;
                // onDescriptorWrite ends each one and starts the next.
                enqueue(() -> enableNotify(c));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            String uuid = upper(descriptor.getCharacteristic());
            if (status == BluetoothGatt.GATT_SUCCESS) {
                postState(l -> l.onNotifySuccess(uuid));
            } else {
                postState(l -> l.onNotifyFail(uuid));
            }
            // Ends the queued enable whatever the result, so the next operation runs.
            operationDone();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) postData(upper(c), value);
            operationDone();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // From API 33 the byte[] overload handles reads, so this one neither reports nor
            // finishes anything there.
            if (Build.VERSION.SDK_INT >= 33) return;
            if (status == BluetoothGatt.GATT_SUCCESS) postData(upper(c), c.getValue());
            operationDone();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            // Notifications are not queued operations, so they do not call operationDone.
            postData(upper(c), value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // From API 33 the byte[] overload handles notifications, so this one returns there.
            if (Build.VERSION.SDK_INT >= 33) return;
            postData(upper(c), c.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            String uuid = upper(c);
            boolean ok = status == BluetoothGatt.GATT_SUCCESS;
            // Write results go only to the data listeners, as the characteristic UUID with a
            // success flag.
            mainHandler.post(() -> {
                for (BleDataListener l : dataListeners) l.onWrite(uuid, ok);
            });
            operationDone();
        }
    };

    @SuppressWarnings("deprecation")
    private void enableNotify(BluetoothGattCharacteristic c) {
        BluetoothGatt g = gatt;
        String uuid = upper(c);
        BluetoothGattDescriptor cccd = c.getDescriptor(CCCD_UUID);
        // setCharacteristicNotification only routes notifications on the phone; the descriptor
        // write tells the watch. If either step cannot start, no callback will follow, so the
        // failure is reported and the queue is advanced here.
        if (g == null || cccd == null || !g.setCharacteristicNotification(c, true)) {
            postState(l -> l.onNotifyFail(uuid));
            operationDone();
            return;
        }
        boolean started;
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the value is passed directly and a status code comes back; older APIs
            // read it from the descriptor.
            started = g.writeDescriptor(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothGatt.GATT_SUCCESS;
        } else {
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            started = g.writeDescriptor(cccd);
        }
        // A write that did start ends in onDescriptorWrite instead.
        if (!started) {
            postState(l -> l.onNotifyFail(uuid));
            operationDone();
        }
    }

    // ---------------------------------------------------------------------------------- read/write

    /**
     * Reads a characteristic; the value comes later through BleDataListener.onChange. False when
     * not connected or when the watch has no such characteristic in that service.
     */
    public boolean readData(String serviceUuid, String characteristicUuid) {
        BluetoothGatt g = gatt;
        if (g == null || state != STATE_CONNECTED) return false;
        // Looks only in the named service, unlike writeData; UUID.fromString throws on a malformed
        // string.
        BluetoothGattService service = g.getService(UUID.fromString(serviceUuid));
        if (service == null) return false;
        BluetoothGattCharacteristic c = service.getCharacteristic(UUID.fromString(characteristicUuid));
        if (c == null) return false;
        // True means queued: a read that cannot start, or one that returns an error status, ends
        // without any listener call.
        enqueue(() -> {
            BluetoothGatt current = gatt;
            if (current == null || !current.readCharacteristic(c)) operationDone();
        });
        return true;
    }

    /**
     * Writes one packet (at most 20 bytes) to the data characteristic. False when not connected.
     */
    public boolean writeData(byte[] data) {
        return writeData(DATA_WRITE_UUID, data);
    }

    /**
     * Writes one packet to the characteristic with this UUID, in whatever service holds it; the
     * result comes through BleDataListener.onWrite. False when not connected or absent.
     */
    public boolean writeData(String characteristicUuid, byte[] data) {
        if (state != STATE_CONNECTED) return false;
        BluetoothGattCharacteristic c = findCharacteristic(characteristicUuid);
        if (c == null) return false;
        // Copied so the caller may reuse its array as soon as this returns; null data throws
        // NullPointerException here.
        byte[] value = data.clone();
        enqueue(() -> {
            // A write that cannot start reports onWrite false itself and frees the queue, since no
            // onCharacteristicWrite will come.
            if (!write(c, value)) {
                String uuid = upper(c);
                mainHandler.post(() -> {
                    for (BleDataListener l : dataListeners) l.onWrite(uuid, false);
                });
                operationDone();
            }
        });
        return true;
    }

    @SuppressWarnings("deprecation")
    private boolean write(BluetoothGattCharacteristic c, byte[] value) {
        BluetoothGatt g = gatt;
        if (g == null) return false;
        // The default write type asks for a response, so onCharacteristicWrite follows and ends
        // the queued operation.
        int type = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        if (Build.VERSION.SDK_INT >= 33) {
            return g.writeCharacteristic(c, value, type) == BluetoothGatt.GATT_SUCCESS;
        }
        c.setWriteType(type);
        c.setValue(value);
        return g.writeCharacteristic(c);
    }

    private BluetoothGattCharacteristic findCharacteristic(String uuid) {
        BluetoothGatt g = gatt;
        if (g == null) return null;
        UUID id = UUID.fromString(uuid);
        // The first service that holds the UUID wins, in the order getServices lists them.
        for (BluetoothGattService service : g.getServices()) {
            BluetoothGattCharacteristic c = service.getCharacteristic(id);
            if (c != null) return c;
        }
        return null;
    }

    // ---------------------------------------------------------------------------- operation queue

    private void enqueue(Runnable operation) {
        synchronized (this) {
            operations.add(operation);
            // Example: enqueue A runs it at once; enqueue B during A only adds B; A's callback
            // calls operationDone, which runs B; B's operationDone finds the queue empty and
            // clears the flag.
            if (operationRunning) return;
            operationRunning = true;
        }
        // Runs outside the lock, so the GATT call does not block other threads that are enqueuing.
        runNext();
    }

    /**
     * Called once per operation, from its callback or from its own failure path; it is the only
     * thing that advances the queue.
     */
    private void operationDone() {
        synchronized (this) {
            operationRunning = false;
            if (operations.isEmpty()) return;
            operationRunning = true;
        }
        runNext();
    }

    private void runNext() {
        Runnable next;
        synchronized (this) {
            next = operations.poll();
            if (next == null) {
                // Clears the flag if the queue was emptied between operationDone's check and this
                // poll.
                operationRunning = false;
                return;
            }
        }
        next.run();
    }

    // ------------------------------------------------------------------------------------ dispatch

    private interface StateCall {
        void call(BleStateListener listener);
    }

    private void postState(StateCall call) {
        mainHandler.post(() -> {
            // The listener list is read when the post runs, and posts run in order, so listeners
            // see events in the order they were raised.
            for (BleStateListener l : stateListeners) call.call(l);
        });
    }

    private void postData(String uuid, byte[] value) {
        // Copied before posting so a later change to the platform's array cannot alter the
        // delivered value; null becomes an empty array.
        byte[] copy = value == null ? new byte[0] : value.clone();
        mainHandler.post(() -> {
            for (BleDataListener l : dataListeners) l.onChange(uuid, copy);
        });
    }

    private static String upper(BluetoothGattCharacteristic c) {
        // Upper case, the same form as the UUID constants in this class.
        return c.getUuid().toString().toUpperCase(Locale.US);
    }
}
