/*
 * Builds outgoing command frames. Byte 0 is the 0xDF header and bytes 1-2 a big-endian length
 * equal to 5 plus the payload size. These are followed by the command id, the protocol version,
 * the sub-command and a big-endian two-byte payload length, with the payload starting at byte 8.
 */
package com.lanremex.hyfit.ble;

/**
 * 指令组包
 */
public class IssuedUtil {


    /**
     * This field is not final, so reassigning it changes the version byte in each frame built
     * afterwards.
     */
    public static byte PROTOCOL_VERSION = 0x01;

    public static final byte ACK_HEADER = (byte) 0xDF;

    public static final byte ACK_RESPONSE_HEADER = (byte) 0xFD;

    /**
     * 根据命令ID，命令值，content 拼接数据
     *
     * @param commandID
     * @param commondContent
     * @param content
     * @return
     */
    public static byte[] getSendByte(byte commandID, byte commondContent, byte[] content) {
        // The frame is 8 header bytes plus the payload, e.g. a 3-byte PIN gives 11 bytes and a
        // length field of 8. Both length fields keep only 16 bits, and content must not be null.
        int bytesLength = 3 + 2 + 1 + 2 + content.length;
        byte[] IssBytes = new byte[bytesLength];
        IssBytes[0] = ACK_HEADER;
        int sumLen = 5 + content.length;
        IssBytes[1] = (byte) (sumLen >> 8);
        IssBytes[2] = (byte) (sumLen & 0xff);
        IssBytes[3] = commandID;
        IssBytes[4] = PROTOCOL_VERSION;
        IssBytes[5] = commondContent;
        IssBytes[6] = (byte) (content.length >> 8);
        IssBytes[7] = (byte) (content.length & 0xff);
        System.arraycopy(content, 0, IssBytes, 8, content.length);
        return IssBytes;
    }

    /**
     * 根据命令ID，命令值 拼接无内容的数据
     *
     * @param commandID
     * @param commandContent
     * @return
     */
    public static byte[] getSendByte(byte commandID, byte commandContent) {
        // Same layout with an empty payload: always 8 bytes, a length field of 5 and a payload
        // length of 0.
        byte[] IssBytes = new byte[8];
        IssBytes[0] = ACK_HEADER;
        IssBytes[1] = (byte) (5 >> 8);
        IssBytes[2] = (byte) (5 & 0xff);
        IssBytes[3] = commandID;
        IssBytes[4] = PROTOCOL_VERSION;
        IssBytes[5] = commandContent;
        IssBytes[6] = (byte) (0 >> 8);
        IssBytes[7] = (byte) (0 & 0xff);
        return IssBytes;
    }
}
