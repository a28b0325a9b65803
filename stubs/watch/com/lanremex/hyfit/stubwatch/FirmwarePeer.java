/*
 * Stand-in watch: its firmware-update service (0xFF01 commands in, 0xFF02 answers out) as the
 * app's update frames describe it (function.device.ota.WriterOperation): two flash banks, the one
 * it does not run from takes the new image, which counts as installed at the restart command.
 */
package com.lanremex.hyfit.stubwatch;

import java.util.Arrays;

class FirmwarePeer {

    static final String SERVICE = "0000FF00-0000-1000-8000-00805F9B34FB";
    static final String WRITE = "0000FF01-0000-1000-8000-00805F9B34FB";
    static final String NOTIFY = "0000FF02-0000-1000-8000-00805F9B34FB";

    private static final int BANK_SIZE = 0x14000;
    private static final int RUNNING_BANK = 0;
    private static final int UPDATE_BANK = BANK_SIZE;

    private final byte[] flash = new byte[2 * BANK_SIZE];
    private int imageEnd = UPDATE_BANK;
    private byte[] installed;

    /** The image installed by the last restart command, or null. */
    synchronized byte[] installed() {
        return installed;
    }

    /**
     * Handles one command frame: cmd | address (4) | length (2) | data, little-endian. Returns the
     * answer (status | cmd | value (4)), or null for none.
     */
    synchronized byte[] onWritten(byte[] frame) {
        if (frame == null || frame.length < 7) return null;
        int cmd = frame[0] & 0xff;
        int address = readInt(frame, 1);
        int length = (frame[5] & 0xff) | (frame[6] & 0xff) << 8;
        if (frame.length < 7 + length) return answer(1, cmd, 0);
        switch (cmd) {
            case 1:
                return answer(0, cmd, RUNNING_BANK);
            case 3:
                if (address < UPDATE_BANK || address >= flash.length) return answer(1, cmd, address);
                Arrays.fill(flash, address, Math.min(flash.length, address + 4096), (byte) 0xFF);
                imageEnd = UPDATE_BANK;
                return answer(0, cmd, address);
            case 5:
                if (address < UPDATE_BANK || address + length > flash.length) return answer(1, cmd, address);
                System.arraycopy(frame, 7, flash, address, length);
                imageEnd = Math.max(imageEnd, address + length);
                return answer(0, cmd, address);
            case 10: {
                int imageLength = length >= 8 ? readInt(frame, 11) : 0;
                int sum = 0;
                for (int i = UPDATE_BANK; i < UPDATE_BANK + imageLength && i < flash.length; i++) sum += flash[i] & 0xff;
                return answer(0, cmd, sum);
            }
            case 9:
                installed = Arrays.copyOfRange(flash, UPDATE_BANK, imageEnd);
                return null;
            default:
                return answer(1, cmd, 0);
        }
    }

    private static int readInt(byte[] b, int offset) {
        return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16 | (b[offset + 3] & 0xff) << 24;
    }

    private static byte[] answer(int status, int cmd, int value) {
        return new byte[]{(byte) status, (byte) cmd, (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
