package com.lanremex.hyfit.function.device.ota;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Frames of the firmware update protocol (DeviceOTAActivity), written to the watch's update
 * characteristic (0xFF01). Numbers are little-endian.
 * <pre>
 *  command  cmd (1) | address (4) | data length (2) | data
 *  answer   status (1, 0 = done) | cmd (1) | value (4)
 * </pre>
 * Commands: 1 ask the address of the bank the watch runs from (value = that address), 3 erase the
 * 4 KB page at the address (value = the address), 5 write the data at the address (value = the
 * address), 10 check the image (data = checksum (4) | length (4); value = the sum of the written
 * bytes as the watch counts it), 9 restart into the new image (no answer).
 */
public class WriterOperation {

    private static final int HEADER_LENGTH = 7;

    /**
     * Writes one command; false when the write could not be started.
     */
    public boolean send_data(int cmd, int addr, byte[] data, int len, BluetoothGattCharacteristic characteristic, BluetoothLeClass blc) {
        if (characteristic == null || blc == null) {
            return false;
        }
        int length = data == null ? 0 : len;
        byte[] frame = new byte[HEADER_LENGTH + length];
        frame[0] = (byte) cmd;
        putInt(frame, 1, addr);
        frame[5] = (byte) length;
        frame[6] = (byte) (length >> 8);
        if (length > 0) {
            System.arraycopy(data, 0, frame, HEADER_LENGTH, length);
        }
        characteristic.setValue(frame);
        return blc.writeCharacteristic(characteristic);
    }

    /**
     * The value an answer carries (bytes 2 to 5), or -1 for an answer too short to carry one.
     */
    public int bytetoint(byte[] answer) {
        if (answer == null || answer.length < 6) {
            return -1;
        }
        return (answer[2] & 0xff) | (answer[3] & 0xff) << 8 | (answer[4] & 0xff) << 16 | (answer[5] & 0xff) << 24;
    }

    /**
     * The data of the check command (cmd, sent at addr by send_data): the checksum of the image
     * and its length.
     */
    public byte[] cmd_operation_checksum(int cmd, int addr, int checksum, int len) {
        byte[] data = new byte[8];
        putInt(data, 0, checksum);
        putInt(data, 4, len);
        return data;
    }

    private static void putInt(byte[] b, int offset, int value) {
        b[offset] = (byte) value;
        b[offset + 1] = (byte) (value >> 8);
        b[offset + 2] = (byte) (value >> 16);
        b[offset + 3] = (byte) (value >> 24);
    }
}
