/*
 * Wraps the app's single watch link for the old BLE module. The constructor registers this object
 * with MBleManager for link and data events, and each event becomes a DeviceState or a read or
 * notify call to every registered listener. Commands such as writeData, readData and disConnect go
 * straight to MBleManager. pendingReads marks which incoming values answer a readData.
 * droppedAddress marks a link that dropped without a disconnect call, so its next successful
 * connect is reported as a reconnect.
 */
package com.selviro.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.lanremex.hyfit.ble.MBleManager;
import com.selviro.blue.enums.DeviceState;
import com.selviro.blue.listener.BleDataListener;
import com.selviro.blue.listener.BleStateListener;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The old module's driver of the one connected watch. It drives MBleManager, the app's watch
 * link, and passes the link's events on to its own listeners (on the main thread, as the link
 * gives them).
 */
public class MySingleDriver implements com.lanremex.hyfit.ble.listener.BleStateListener,
        com.lanremex.hyfit.ble.listener.BleDataListener {

    /**
     * Copy-on-write lists let a listener add or remove listeners inside a callback without
     * disturbing the loop that is delivering it.
     */
    private final List<BleStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<BleDataListener> dataListeners = new CopyOnWriteArrayList<>();
    /**
     * Characteristics with a readData call waiting for its value.
     */
    private final Set<String> pendingReads = new HashSet<>();
    /**
     * The watch whose link dropped by itself; its next connect is a reconnect.
     */
    private String droppedAddress = "";

    MySingleDriver() {
        MBleManager.getInstance().addConnectStateListener(this);
        MBleManager.getInstance().addBleDataListener(this);
    }

    public boolean writeData(byte[] data) {
        return MBleManager.getInstance().writeData(data);
    }

    public void readData(String serviceUuid, String characteristicUuid) {
        if (MBleManager.getInstance().readData(serviceUuid, characteristicUuid)) {
            // Recorded only when MBleManager accepted the read. It is stored in upper case with
            // Locale.US, so the case change does not depend on the device language.
            pendingReads.add(characteristicUuid.toUpperCase(Locale.US));
        }
    }

    /**
     * Drops the link; with reconnect the same watch is connected again at once.
     */
    public void disConnect(boolean reconnect) {
        // The address is taken before disconnect, so a reconnect goes to the watch that was just
        // dropped.
        String address = MBleManager.getInstance().getDeviceAddress();
        MBleManager.getInstance().disconnect();
        // An empty address means no watch address is known, so there is nothing to reconnect to.
        if (reconnect && address.length() > 0) {
            MBleManager.getInstance().connect(address);
        }
    }

    public void disableReconnect() {
        MBleManager.getInstance().setReconnect(false);
    }

    public DeviceState getDeviceState() {
        // Connected is checked before connecting, so CONNECT wins if both report true.
        if (MBleManager.getInstance().isConnect()) return DeviceState.CONNECT;
        if (MBleManager.getInstance().isConnecting()) return DeviceState.CONNECTING;
        return DeviceState.DISCONNECT;
    }

    /**
     * The connected (or last) watch; null before any connect.
     */
    public BluetoothDevice getConnectDevice() {
        String address = MBleManager.getInstance().getDeviceAddress();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return address.length() == 0 || adapter == null ? null : adapter.getRemoteDevice(address);
    }

    public void addBleStateListener(BleStateListener listener) {
        // A listener added twice still gets each event only once.
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void removeBleStateListener(BleStateListener listener) {
        stateListeners.remove(listener);
    }

    public void addBleDataListener(BleDataListener listener) {
        if (!dataListeners.contains(listener)) dataListeners.add(listener);
    }

    public void removeBleDataListener(BleDataListener listener) {
        dataListeners.remove(listener);
    }

    private void stateChange(DeviceState state) {
        String address = MBleManager.getInstance().getDeviceAddress();
        for (BleStateListener l : stateListeners) l.deviceStateChange(address, state);
    }

    @Override
    public void onStartConnect() {
        stateChange(DeviceState.CONNECTING);
    }

    @Override
    public void onConnectFail(String reason) {
        stateChange(DeviceState.DISCONNECT);
    }

    @Override
    public void onConnectSuccess() {
        stateChange(DeviceState.CONNECT);
        String address = MBleManager.getInstance().getDeviceAddress();
        // Example: when a watch drops by itself, droppedAddress holds its address. When that same
        // address connects, listeners get CONNECT and then reConnected. droppedAddress is cleared
        // after every success, so a later connect is a plain CONNECT.
        if (address.equals(droppedAddress)) {
            for (BleStateListener l : stateListeners) l.reConnected(address);
        }
        droppedAddress = "";
    }

    @Override
    public void onNotifyFail(String reason) {
    }

    @Override
    public void onNotifySuccess(String uuid) {
        String address = MBleManager.getInstance().getDeviceAddress();
        for (BleStateListener l : stateListeners) l.onNotifySuccess(address);
    }

    @Override
    public void onDisConnected(String reason) {
        // Reads waiting on the dropped link are forgotten, so a value after the next connect is
        // not taken as an old read's answer.
        pendingReads.clear();
        // MBleManager.disconnect, on purpose, gives "disconnect"; a link that drops by itself
        // gives its status.
        droppedAddress = "disconnect".equals(reason) ? "" : MBleManager.getInstance().getDeviceAddress();
        stateChange(DeviceState.DISCONNECT);
    }

    @Override
    public void onChange(String uuid, byte[] data) {
        String address = MBleManager.getInstance().getDeviceAddress();
        // remove returns true only for the first matching value after a readData; later values on
        // that uuid arrive as notify.
        boolean isRead = pendingReads.remove(uuid);
        for (BleDataListener l : dataListeners) {
            if (isRead) {
                l.read(address, uuid, data);
            } else {
                l.notify(address, uuid, data);
            }
        }
    }

    @Override
    public void onWrite(String uuid, boolean isSuccess) {
    }
}
