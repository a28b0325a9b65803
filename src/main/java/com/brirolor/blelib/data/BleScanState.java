/*
 * Whether BleScanner has a scan running or is idle.
 */
package com.brirolor.blelib.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
