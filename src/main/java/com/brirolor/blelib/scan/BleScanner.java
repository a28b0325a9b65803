/*
 * Runs BLE scans for the module through one shared instance. scan stores what the matching needs
 * and starts the system scan; results are posted to the main-thread handler, where onFound checks
 * them with matches, drops repeated addresses and reports the rest. stopLeScan is the one end of a
 * scan, whether reached by the time out, a scan failure, the first match or the caller, and hands
 * the collected list to onScanFinished.
 */
package com.brirolor.blelib.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.brirolor.blelib.callback.BleScanCallback;
import com.brirolor.blelib.data.BleDevice;
import com.brirolor.blelib.data.BleScanState;
import com.brirolor.blelib.util.BleLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One BLE scan at a time. Devices are reported once each (by address) when they match the given
 * names (exactly, or as a part of the name when fuzzy) and address; no names and no address match
 * every device. The scan ends after the time out, at stopLeScan, or at the first match when
 * needConnect is set (the caller then connects that device).
 */
@SuppressLint("MissingPermission")
public class BleScanner {

    private static BleScanner mInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleDevice> results = new ArrayList<>();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback callback;
    private String[] names;
    private String mac;
    private boolean fuzzy;
    private boolean needConnect;

    public static synchronized BleScanner getInstance() {
        if (mInstance == null) {
            mInstance = new BleScanner();
        }
        return mInstance;
    }

    private final Runnable timeoutRun = this::stopLeScan;

    /**
     * Both system callbacks only post to the handler, so matching, the result list and the state
     * are touched on the main thread alone.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handler.post(() -> onFound(result));
        }

        @Override
        public void onScanFailed(int errorCode) {
            BleLog.e("scan failed: " + errorCode);
            handler.post(BleScanner.this::stopLeScan);
        }
    };

    /**
     * Refuses with onScanStarted(false) while a scan runs or without an LE scanner, keeping the
     * running scan's settings. Each service UUID gets its own ScanFilter; Android passes a device
     * matching any of them, and null gives an empty list that passes all. A timeOut of zero or
     * less leaves the scan running until stopLeScan.
     */
    public void scan(UUID[] serviceUuids, String[] names, String mac, boolean fuzzy, boolean needConnect, long timeOut,
                     BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanState == BleScanState.STATE_SCANNING || scanner == null) {
            BleLog.w("scan: already scanning or no scanner");
            callback.onScanStarted(false);
            return;
        }
        this.callback = callback;
        this.names = names;
        this.mac = mac;
        this.fuzzy = fuzzy;
        this.needConnect = needConnect;
        results.clear();
        List<ScanFilter> filters = new ArrayList<>();
        if (serviceUuids != null) {
            for (UUID uuid : serviceUuids) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        scanState = BleScanState.STATE_SCANNING;
        scanner.startScan(filters, new ScanSettings.Builder().build(), scanCallback);
        callback.onScanStarted(true);
        if (timeOut > 0) {
            handler.postDelayed(timeoutRun, timeOut);
        }
    }

    /**
     * Calling it again when idle only clears the time out, so each scan calls onScanFinished once,
     * with a copy of the list.
     */
    public void stopLeScan() {
        handler.removeCallbacks(timeoutRun);
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        scanState = BleScanState.STATE_IDLE;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        if (callback != null) {
            callback.onScanFinished(new ArrayList<>(results));
        }
    }

    public BleScanState getBleScanState() {
        return scanState;
    }

    private void onFound(ScanResult result) {
        // Results already posted when the scan stopped still arrive; they are dropped here.
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
        if (!matches(device)) {
            return;
        }
        // Addresses are compared ignoring case; the first result of a device is kept.
        for (BleDevice known : results) {
            if (known.getMac().equalsIgnoreCase(device.getMac())) {
                return;
            }
        }
        results.add(device);
        callback.onScanning(device);
        // With needConnect the first new match ends the scan; onScanFinished then lists just that
        // device.
        if (needConnect) {
            stopLeScan();
        }
    }

    /**
     * A null or empty mac matches any address; with names set, a device with no name never
     * matches. Example: names {"Band"} and fuzzy, "My Band 2" matches; exact matching needs the
     * name "Band" itself.
     */
    private boolean matches(BleDevice device) {
        if (mac != null && !mac.isEmpty() && !mac.equalsIgnoreCase(device.getMac())) {
            return false;
        }
        if (names == null || names.length == 0) {
            return true;
        }
        String name = device.getDevice().getName();
        if (name == null) {
            return false;
        }
        for (String wanted : names) {
            if (fuzzy ? name.contains(wanted) : name.equals(wanted)) {
                return true;
            }
        }
        return false;
    }
}
