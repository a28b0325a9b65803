package com.lanremex.hyfit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.lanremex.hyfit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of a part of the screen, for sharing.
 */
public class ScreenshotsUtils {

    /**
     * What the view shows now, at its laid-out size.
     */
    public static Bitmap getAreaBitmap(Context context, View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * As getAreaBitmap; with showWaterMark the app's name is written in its bottom-right corner.
     */
    public static Bitmap getAreaBitmapWithWaterMark(Context context, View view, boolean showWaterMark) {
        Bitmap bitmap = getAreaBitmap(context, view);
        if (showWaterMark) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float density = context.getResources().getDisplayMetrics().density;
            paint.setColor(Color.WHITE);
            paint.setAlpha(200);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            float margin = 8 * density;
            canvas.drawText(context.getString(R.string.app_name), bitmap.getWidth() - margin, bitmap.getHeight() - margin, paint);
        }
        return bitmap;
    }

    /**
     * Saves the bitmap as dirPath/fileName (PNG for a ".png" name, else JPEG), creating the
     * folder. False when it could not be written.
     */
    public static boolean savePicture(Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
