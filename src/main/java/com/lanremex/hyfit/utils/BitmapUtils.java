package com.lanremex.hyfit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the watch-face wallpaper: scaling, JPEG recompression, raw pixels, and
 * 24-bit BMP files (14-byte file header, 40-byte info header, bottom-up BGR rows padded to 4
 * bytes). Also holds the last wallpaper bytes prepared for a 565 watch.
 */
public class BitmapUtils {

    private static byte[] bmp565Bytes;

    public static byte[] getBmp565Bytes() {
        return bmp565Bytes;
    }

    public static void setBmp565Bytes(byte[] bytes) {
        bmp565Bytes = bytes;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Scales to exactly width x height.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Recompresses as JPEG at the quality (0-100) and decodes the result.
     */
    public static Bitmap compressImage(Bitmap bitmap, int quality) {
        byte[] jpeg = toJpeg(bitmap, quality);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * As compressImage, decoding into RGB_565, the pixel format of a 565 watch.
     */
    public static Bitmap compressImage2(Bitmap bitmap, int quality) {
        byte[] jpeg = toJpeg(bitmap, quality);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * The ARGB pixels, row by row from the top.
     */
    public static int[] getPicturePixel(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /**
     * BMP pixel data from top-down ARGB pixels: rows bottom-up, each pixel as B, G, R, each row
     * padded with zeros to a multiple of 4 bytes.
     */
    public static byte[] addBMP_RGB_888(int[] pixels, int width, int height) {
        int rowSize = (width * 3 + 3) / 4 * 4;
        byte[] data = new byte[rowSize * height];
        for (int y = 0; y < height; y++) {
            int offset = (height - 1 - y) * rowSize;
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                data[offset++] = (byte) (pixel & 0xFF);
                data[offset++] = (byte) ((pixel >> 8) & 0xFF);
                data[offset++] = (byte) ((pixel >> 16) & 0xFF);
            }
        }
        return data;
    }

    /**
     * The 14-byte BMP file header: "BM", the file size, two reserved zero words and the offset
     * of the pixel data, little-endian.
     */
    public static byte[] addBMPImageHeader(int fileSize, int dataOffset) {
        byte[] header = new byte[14];
        header[0] = 'B';
        header[1] = 'M';
        putInt(header, 2, fileSize);
        putInt(header, 10, dataOffset);
        return header;
    }

    /**
     * The 40-byte BMP info header of an uncompressed 24-bit bottom-up image, little-endian.
     */
    public static byte[] addBMPImageInfosHeader(int width, int height, int imageSize) {
        byte[] info = new byte[40];
        putInt(info, 0, 40);
        putInt(info, 4, width);
        putInt(info, 8, height);
        info[12] = 1;
        info[14] = 24;
        putInt(info, 20, imageSize);
        return info;
    }

    private static void putInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >> 8);
        bytes[offset + 2] = (byte) (value >> 16);
        bytes[offset + 3] = (byte) (value >> 24);
    }

    /**
     * Writes the bytes to dirPath/fileName.bmp, creating the folder.
     */
    public static void saveAsBmpPic(byte[] bytes, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName + ".bmp"))) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
