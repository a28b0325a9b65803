package com.ys.module.utils;

import android.graphics.Bitmap;

import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap scaling and saving.
 */
public class BitmapUtils {

    /** The bitmap scaled to exactly width x height pixels. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Saves the bitmap as dir/name.jpg with the given JPEG quality (0-100), creating dir when
     * needed and replacing an older file of that name.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String name, int quality) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.e("saveBitmap " + file + ": " + e);
        }
    }
}
