package com.lanremex.hyfit.ble.utils;

/**
 * Hex text and byte conversions for frames and watch-face codes.
 */
public class HexUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * Unsigned big-endian value of the bytes, e.g. 01 2C gives 300. Four bytes with the top bit
     * set overflow to a negative int.
     */
    public static int byte2IntLR(byte... bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /**
     * Lower-case hex without separators, e.g. {0x0A, 0xFF} gives "0aff".
     */
    public static String encodeHexStr(byte[] data) {
        return encodeHexStr(data, true);
    }

    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        if (data == null) return "";
        char[] digits = toLowerCase ? DIGITS_LOWER : DIGITS_UPPER;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = digits[(data[i] & 0xf0) >>> 4];
            out[2 * i + 1] = digits[data[i] & 0x0f];
        }
        return new String(out);
    }

    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /**
     * Lower-case hex of the bytes, two digits each, separated by a space when addSpace is set.
     */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(DIGITS_LOWER[(b & 0xf0) >>> 4]).append(DIGITS_LOWER[b & 0x0f]);
            if (addSpace) sb.append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Lower-case hex of the value with at least two digits, e.g. 0x45 gives "45" and 5 gives "05".
     */
    public static String formatHexString(int value) {
        String hex = Integer.toHexString(value);
        return hex.length() < 2 ? "0" + hex : hex;
    }

    /**
     * Bytes of a hex string in either case, two digits per byte; null for null or empty text.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) return null;
        hexString = hexString.trim();
        int length = hexString.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Upper-case hex bytes joined by colons, the way a Bluetooth address is written, e.g.
     * "AA:BB:CC:DD:EE:FF".
     */
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(':');
            sb.append(DIGITS_UPPER[(data[i] & 0xf0) >>> 4]).append(DIGITS_UPPER[data[i] & 0x0f]);
        }
        return sb.toString();
    }
}
