// Small working replacement of the ycble library's byte utilities: unsigned integers from bytes in
// either byte order, and hex text to bytes and back.
package ycble.runchinaup.util;

public class BleUtil {

    /** Unsigned value of the bytes, the first byte most significant (0x01, 0x02 gives 258). */
    public static int byte2IntLR(byte... b) {
        int value = 0;
        for (byte x : b) {
            value = (value << 8) | (x & 0xff);
        }
        return value;
    }

    /** Unsigned value of the bytes, the first byte least significant (0x01, 0x02 gives 513). */
    public static int byte2IntRL(byte... b) {
        int value = 0;
        for (int i = b.length - 1; i >= 0; i--) {
            value = (value << 8) | (b[i] & 0xff);
        }
        return value;
    }

    /** Bytes of a hex string of two digits per byte, either case ("DF01a0" gives DF 01 A0). */
    public static byte[] hexStr2Byte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** Upper-case hex of the bytes, two digits per byte with no separator (the form hexStr2Byte reads). */
    public static String byte2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
        }
        return sb.toString();
    }
}
