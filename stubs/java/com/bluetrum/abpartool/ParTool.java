// Stand-in for the Bluetrum chip's PAR image tool. The chip's PAR format is not public, so this gives
// deterministic bytes: an 8-byte header (width and height as 16-bit little-endian, one byte with the three
// flags as bits 0-2, three zero bytes) followed by the raw image bytes.
package com.bluetrum.abpartool;

public class ParTool {
    private static final int HEADER_SIZE = 8;

    private ParTool() {
    }

    public static byte[] rawToPar(byte[] raw, int width, int height, boolean flag1, boolean flag2, boolean flag3) {
        byte[] par = new byte[HEADER_SIZE + raw.length];
        par[0] = (byte) width;
        par[1] = (byte) (width >> 8);
        par[2] = (byte) height;
        par[3] = (byte) (height >> 8);
        par[4] = (byte) ((flag1 ? 1 : 0) | (flag2 ? 2 : 0) | (flag3 ? 4 : 0));
        System.arraycopy(raw, 0, par, HEADER_SIZE, raw.length);
        return par;
    }
}
