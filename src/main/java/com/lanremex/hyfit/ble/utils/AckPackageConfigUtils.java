package com.lanremex.hyfit.ble.utils;

/**
 * Builds the 9-byte acknowledgement frame the phone sends for a frame it received:
 * FD | 00 05 | checksum | command | key | value (2 bytes, big-endian) | status. The length field
 * counts the five bytes after the checksum and the checksum is the low byte of the sum of the
 * other bytes, as in a DF frame. Status 1 means the frame was good.
 */
public class AckPackageConfigUtils {

    public static byte[] configAck(byte commandId, byte commandKey, int value, int status) {
        byte[] ack = new byte[9];
        ack[0] = (byte) 0xFD;
        ack[1] = 0x00;
        ack[2] = 0x05;
        ack[4] = commandId;
        ack[5] = commandKey;
        ack[6] = (byte) (value >> 8);
        ack[7] = (byte) (value & 0xff);
        ack[8] = (byte) status;
        int sum = 0;
        for (int i = 0; i < ack.length; i++) {
            if (i != 3) sum += ack[i];
        }
        ack[3] = (byte) (sum & 0xff);
        return ack;
    }
}
