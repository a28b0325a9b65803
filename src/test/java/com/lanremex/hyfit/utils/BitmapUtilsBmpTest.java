/*
 * Checks the pieces of a 24-bit BMP: the 14-byte file header, the 40-byte info header and the
 * pixel rows. Together the headers make the 54-byte offset to the pixels. Pixel rows run
 * bottom-up, in blue-green-red order, padded to a multiple of four bytes.
 */
package com.lanremex.hyfit.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The 24-bit BMP file the watch-face wallpaper is saved as: headers and pixel rows.
 */
public class BitmapUtilsBmpTest {

    /**
     * Little-endian read; the masks stop sign extension. For example, bytes 0x36, 0xA3, 0x02, 0x00
     * give 54 + 163*256 + 2*65536 = 172854.
     */
    private static int readInt(byte[] b, int offset) {
        return (b[offset] & 0xFF) | (b[offset + 1] & 0xFF) << 8 | (b[offset + 2] & 0xFF) << 16 | (b[offset + 3] & 0xFF) << 24;
    }

    @Test
    public void pixelRowsAreBottomUpBgrPaddedToFourBytes() {
        // 2 x 2 image, top row red, green; bottom row blue, white.
        int[] pixels = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF};
        // Traced: the bottom row comes first, so blue becomes FF 00 00 and white FF FF FF. The
        // 6-byte row gets 2 zero bytes to reach 8. The top row follows: red 00 00 FF, green 00 FF
        // 00, then 2 more zero bytes.
        byte[] data = BitmapUtils.addBMP_RGB_888(pixels, 2, 2);
        byte[] expected = {
                (byte) 0xFF, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0,
                0, 0, (byte) 0xFF, 0, (byte) 0xFF, 0, 0, 0};
        assertArrayEquals(expected, data);
    }

    @Test
    public void headersDescribeAnUncompressed24BitImage() {
        // 172800 is 240 * 240 * 3. A row is 720 bytes, already a multiple of 4, so there is no
        // padding.
        byte[] file = BitmapUtils.addBMPImageHeader(172800 + 54, 54);
        assertEquals(14, file.length);
        assertEquals('B', file[0]);
        assertEquals('M', file[1]);
        assertEquals(172854, readInt(file, 2));
        assertEquals(0, readInt(file, 6));
        assertEquals(54, readInt(file, 10));

        byte[] info = BitmapUtils.addBMPImageInfosHeader(240, 240, 172800);
        assertEquals(40, info.length);
        assertEquals(40, readInt(info, 0));
        assertEquals(240, readInt(info, 4));
        assertEquals(240, readInt(info, 8));
        // The two-byte fields are read without masks, which is enough for small values like 1 and
        // 24.
        assertEquals(1, info[12] | info[13] << 8);
        assertEquals(24, info[14] | info[15] << 8);
        // Compression 0 means uncompressed BI_RGB pixels.
        assertEquals(0, readInt(info, 16));
        assertEquals(172800, readInt(info, 20));
    }
}
