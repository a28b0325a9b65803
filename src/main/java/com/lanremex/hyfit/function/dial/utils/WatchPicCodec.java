package com.lanremex.hyfit.function.dial.utils;

import java.io.ByteArrayOutputStream;

/**
 * The custom face's background in the watch's file format, in place of the native getPicLen /
 * getPicData pair that WatchFaceEditActivity declares (no library of theirs exists). getPicLen
 * encodes a picture and keeps the result; getPicData hands that last result out, packed four
 * bytes to an int, low byte first, which is how the activity unpacks it.
 * <p>
 * Format: width x height pixels row by row from the top, each as RGB565 little-endian, in
 * packets. A control byte with bit 7 set is a run: (c &amp; 0x7F) + 1 copies of the one pixel that
 * follows. Otherwise it is a literal: c + 1 pixels follow. Runs and literals hold 1 to 128 pixels.
 * A smoother picture (lower JPEG quality) has longer runs and so gives a shorter file.
 */
public class WatchPicCodec {

    private static final int MAX_PACKET = 128;

    private byte[] last = new byte[0];

    /**
     * Encodes the ARGB pixels as a width x height background (missing pixels are black, extra ones
     * ignored), keeps the result for getPicData and returns its length in bytes.
     */
    public int getPicLen(int[] argb, int width, int height) {
        last = encode(argb, width, height);
        return last.length;
    }

    /**
     * Copies the last encoded background into rgb, four bytes to an int, low byte first; returns
     * the number of bytes given (at most len).
     */
    public int getPicData(int[] rgb, int len) {
        int count = Math.min(len, last.length);
        for (int i = 0; i < count; i++) {
            if (i % 4 == 0) {
                rgb[i / 4] = 0;
            }
            rgb[i / 4] |= (last[i] & 0xff) << (8 * (i % 4));
        }
        return count;
    }

    public static byte[] encode(int[] argb, int width, int height) {
        int total = width * height;
        int[] pixels = new int[total];
        for (int i = 0; i < total && i < argb.length; i++) {
            int c = argb[i];
            pixels[i] = ((c >> 19) & 0x1F) << 11 | ((c >> 10) & 0x3F) << 5 | ((c >> 3) & 0x1F);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < total) {
            int run = 1;
            while (i + run < total && run < MAX_PACKET && pixels[i + run] == pixels[i]) {
                run++;
            }
            if (run > 1) {
                out.write(0x80 | (run - 1));
                writePixel(out, pixels[i]);
                i += run;
                continue;
            }
            // literal: up to the next pair of equal pixels
            int start = i;
            while (i < total && i - start < MAX_PACKET && (i + 1 >= total || pixels[i + 1] != pixels[i])) {
                i++;
            }
            out.write(i - start - 1);
            for (int p = start; p < i; p++) {
                writePixel(out, pixels[p]);
            }
        }
        return out.toByteArray();
    }

    private static void writePixel(ByteArrayOutputStream out, int pixel) {
        out.write(pixel & 0xff);
        out.write(pixel >> 8);
    }
}
