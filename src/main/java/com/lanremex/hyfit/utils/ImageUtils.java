/*
 * Flattens a Bitmap into raw bytes, four per pixel in ARGB order, row by row from the top left.
 */
package com.lanremex.hyfit.utils;

import android.graphics.Bitmap;

public class ImageUtils {
    public static byte[] getRawImageData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // A 100x50 bitmap gives 5000 ints here and 20000 bytes in the result.
        int[] pixels = new int[width * height];

        // 提取像素数据
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // 转换为 byte 数组
        byte[] rawData = new byte[pixels.length * 4];

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // getPixels returns packed ARGB ints, so shifts of 24, 16, 8 and 0 yield alpha, red,
            // green and blue.
            rawData[i * 4] = (byte) ((pixel >> 24) & 0xFF);  // 透明通道
            rawData[i * 4 + 1] = (byte) ((pixel >> 16) & 0xFF);
            rawData[i * 4 + 2] = (byte) ((pixel >> 8) & 0xFF);
            rawData[i * 4 + 3] = (byte) (pixel & 0xFF);
        }

        return rawData;
    }
}
