/*
 * Wraps one BluetoothGatt at a time behind three listener slots. initialize has to find an adapter
 * before connect will run, and the connected callback starts service discovery by itself. After a
 * successful discovery the class asks for a larger MTU and hands on the services only when that
 * answer arrives, or at once if the request could not be started. A failed discovery is handed on
 * as null. Notifications come through whichever onCharacteristicChanged overload the platform
 * calls, and write results pass straight to the write listener. close drops the GATT handle and
 * marks the link as down.
 */
package com.lanremex.hyfit.function.device.ota;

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
import android.content.Context;
import android.os.Build;

import com.ys.module.log.LogUtils;

import java.util.Collections;
import java.util.List;

/**
 * The firmware update's own GATT connection to the watch (DeviceOTAActivity): it connects by
 * address, reports the discovered services, and hands on the watch's notifications and the
 * results of its writes. Listeners are called on the Bluetooth thread. isDisconnected is true
 * until the link is up and again once it is lost.
 */
@SuppressLint("MissingPermission")
public class BluetoothLeClass {

    /**
     * Called after a successful discovery and its MTU exchange, with the GATT to read the services
     * from; called with null when discovery fails.
     */
    public interface OnServiceDiscoverListener {
        void onServiceDiscover(BluetoothGatt gatt);
    }

    /**
     * Gets each notification with a characteristic that carries the notified bytes as its value.
     */
    public interface OnRecvDataListerner {
        void OnCharacteristicRecv(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    /**
     * Gets the status of each characteristic write on this connection, failures included.
     */
    public interface OnWriteDataListener {
        void OnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    }

    /** The MTU asked for once the services are known, so that one write carries a whole block. */
    private static final int OTA_MTU = 247;

    private final Context context;
    /**
     * Null until initialize finds an adapter; connect refuses to run while it is null.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The one open client; each connect replaces it and close sets it to null.
     */
    private BluetoothGatt bluetoothGatt;
    private OnServiceDiscoverListener serviceDiscoverListener;
    // Set while the MTU asked for after discovery is awaited; the listener is told on its answer.
    private boolean mtuPending;
    private OnRecvDataListerner recvDataListener;
    private OnWriteDataListener writeDataListener;

    /**
     * Volatile because the Bluetooth thread sets it in the callback while other threads read it in
     * writeCharacteristic.
     */
    public volatile boolean isDisconnected = true;

    public BluetoothLeClass(Context context) {
        this.context = context;
    }

    public void setOnServiceDiscoverListener(OnServiceDiscoverListener listener) {
        serviceDiscoverListener = listener;
    }

    public void setOnRecvDataListener(OnRecvDataListerner listener) {
        recvDataListener = listener;
    }

    public void setOnWriteDataListener(OnWriteDataListener listener) {
        writeDataListener = listener;
    }

    /**
     * False when the phone has no Bluetooth adapter.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing manager and a missing adapter both end up as null here, so the single check
        // below covers both.
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        if (bluetoothAdapter == null) {
            LogUtils.e("BluetoothLeClass: no Bluetooth adapter");
            return false;
        }
        return true;
    }

    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        // An earlier client is closed first, so a second connect does not leave the old one open
        // on the same callback.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // From API 23 the LE transport is asked for explicitly, so a dual-mode device is not
        // reached over classic Bluetooth; older releases only have the three-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = device.connectGatt(context, false, gattCallback);
        }
        // True only means the attempt started; the link is up once onConnectionStateChange reports
        // STATE_CONNECTED.
        return bluetoothGatt != null;
    }

    /**
     * Ends the link and frees its connection; connect may be called again afterwards.
     */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        // Set here directly, since after close the callback no longer reports state changes.
        isDisconnected = true;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns an empty list before connect or after close, so callers can iterate without a
        // null check.
        return bluetoothGatt == null ? Collections.emptyList() : bluetoothGatt.getServices();
    }

    /**
     * This only switches local delivery; the watch sends notifications once the client
     * configuration descriptor is also written through writeDescriptor.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothGatt != null) {
            bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        }
    }

    @SuppressWarnings("deprecation")
    public boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        return bluetoothGatt != null && bluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Writes the characteristic's value; the result comes to the write listener.
     */
    @SuppressWarnings("deprecation")
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Refused while the link is down; a false return means no write result will follow for
        // this value.
        return bluetoothGatt != null && !isDisconnected && bluetoothGatt.writeCharacteristic(characteristic);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The flag is cleared before discovery starts, so writes are allowed by the time the
            // services are handed on. Other states, such as connecting, are ignored.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                isDisconnected = false;
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A drop only sets the flag and logs it; the client stays open until close, and no
                // listener is told.
                LogUtils.e("BluetoothLeClass: disconnected, status " + status);
                isDisconnected = true;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The listener waits for the MTU answer, so a caller that writes at once already has
            // the larger size: 247 leaves 244 bytes of payload per write, the MTU less the 3-byte
            // ATT header.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mtuPending = true;
                // requestMtu returns false when the request could not be queued; the flag is then
                // cleared and the listener is told straight away, so discovery does not wait for
                // an answer that will not come.
                if (gatt.requestMtu(OTA_MTU)) return;
                mtuPending = false;
            }
            if (serviceDiscoverListener != null) {
                serviceDiscoverListener.onServiceDiscover(status == BluetoothGatt.GATT_SUCCESS ? gatt : null);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            LogUtils.e("BluetoothLeClass: MTU " + mtu + ", status " + status);
            // Answers that arrive with no request pending from discovery are only logged, so the
            // listener is told once per discovery.
            if (!mtuPending) return;
            mtuPending = false;
            if (serviceDiscoverListener != null) {
                // The listener is told whatever status the answer carries.
                serviceDiscoverListener.onServiceDiscover(gatt);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // From API 33 the value comes separately; copying it into the characteristic lets the
            // listener read it the same way on every release.
            characteristic.setValue(value);
            if (recvDataListener != null) recvDataListener.OnCharacteristicRecv(gatt, characteristic);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // On API 33 and up notifications go to the three-argument overload above, so this
            // guard keeps one notification from being handed on twice.
            if (Build.VERSION.SDK_INT >= 33) return;
            if (recvDataListener != null) recvDataListener.OnCharacteristicRecv(gatt, characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (writeDataListener != null) writeDataListener.OnCharacteristicWrite(gatt, characteristic, status);
        }
    };
}
