/*
 * Shrinks a photo file toward a size limit in KB. It decodes the image at a reduced sample size,
 * turns it upright from its EXIF orientation, then re-encodes it as JPEG at stepwise lower quality
 * into a randomly named file in an app cache subfolder. compressSync does the work on the calling
 * thread, while compressAsync runs it on a new thread and posts the result or error to the main
 * looper. clearCompressCache empties that same subfolder, so files returned earlier are gone once
 * it runs.
 */
package com.lanremex.hyfit.network.feedback.qcloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageCompressUtil {

    // 最大限制 500KB
    public static final int DEFAULT_MAX_SIZE_KB = 500;
    // 质量下限
    private static final int MIN_QUALITY = 10;

    /**
     * 压缩结果回调
     */
    public interface CompressCallback {
        void onSuccess(File file);

        void onFailed(String msg);
    }

    /**
     * 异步压缩图片（主线程回调）
     *
     * @param context    上下文
     * @param sourceFile 原图文件
     * @param maxKb      最大限制KB
     * @param callback   回调
     */
    public static void compressAsync(Context context, File sourceFile, int maxKb, CompressCallback callback) {
        // A new plain thread is started for every call; both outcomes are posted through a Handler
        // on the context's main looper, so the callback runs on the UI thread whichever thread
        // called.
        new Thread(() -> {
            try {
                File compressFile = compressSync(context, sourceFile, maxKb);
                new Handler(context.getMainLooper()).post(() -> callback.onSuccess(compressFile));
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(context.getMainLooper())
                        .post(() -> callback.onFailed("压缩失败：" + e.getMessage()));
            }
        }).start();
    }

    /**
     * 同步压缩核心方法：读取原图、调整质量、保存缓存文件
     */
    public static File compressSync(Context context, File sourceFile, int maxKb) throws IOException {
        // 1. 源文件不存在直接报错
        if (!sourceFile.exists() || !sourceFile.isFile()) {
            throw new IOException("原图文件不存在");
        }

        // 2. 小于限制不压缩，直接返回源文件
        long fileSizeKb = sourceFile.length() / 1024;
        // Integer division floors the size, so a 512,921-byte file (500 KB after flooring) passes
        // with maxKb 500. The caller then gets the original file back rather than a cache copy, so
        // it must not treat the result as disposable.
        if (fileSizeKb <= maxKb) {
            return sourceFile;
        }

        // 3. 缓存目录：App内部缓存目录 /data/data/包名/cache/img_compress_temp/
        File cacheDir = new File(context.getCacheDir(), "img_compress_temp");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // 随机缓存文件名防止重复
        String cacheFileName = UUID.randomUUID() + ".jpg";
        File compressFile = new File(cacheDir, cacheFileName);

        // 4. 读取原图（自动修复EXIF旋转）
        Bitmap sourceBitmap = getRotateCorrectBitmap(sourceFile);
        int quality = 90;

        // 5. 循环降低质量直到体积达标
        try {
        // Quality goes 90, 80 and so on down to 10, giving at most nine encodes that each
        // overwrite the same file. If quality 10 is still over maxKb, the loop stops anyway and
        // returns that oversized file. The finally block recycles the bitmap even when a write
        // throws.
        while (true) {
            try (FileOutputStream fos = new FileOutputStream(compressFile)) {
                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
            }

            fileSizeKb = compressFile.length() / 1024;
            // 达标 or 质量到下限 → 停止
            if (fileSizeKb <= maxKb || quality <= MIN_QUALITY) {
                break;
            }
            quality -= 10; // 质量每次降10
        }

        } finally {
            // 释放内存
            if (!sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
            }
        }
        return compressFile;
    }

    /**
     * 读取图片 + 自动修复图片旋转角度，同时预缩小尺寸防止OOM
     */
    private static Bitmap getRotateCorrectBitmap(File file) throws IOException {
        // 1. 获取图片尺寸，计算采样率（防止大图OOM）
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, which the
        // sample-size loop needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // 目标最大尺寸1920，超过等比例缩小
        int targetSize = 1920;
        int sampleSize = 1;
        if (options.outHeight > targetSize || options.outWidth > targetSize) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            // The sample size doubles while either halved side divided by it is above 1920. For
            // 8000x6000 the halves are 4000x3000: 4000 > 1920 gives 2, 2000 > 1920 gives 4, then
            // 1000 and 750 fit, so the image decodes at about 2000x1500.
            while ((halfHeight / sampleSize) > targetSize || (halfWidth / sampleSize) > targetSize) {
                sampleSize *= 2;
            }
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // 2. 读取EXIF朝向，修复旋转
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        int rotateDegree = getImageRotateDegree(exif);
        if (rotateDegree == 0) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        // 按角度旋转生成正位图
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotateBitmap;
    }

    /**
     * 获取图片应该旋转的角度
     */
    private static int getImageRotateDegree(ExifInterface exif) {
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three pure rotations map to an angle; a missing tag or any other orientation
        // value yields 0 and the bitmap is returned unrotated.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 清空压缩缓存目录
     */
    public static void clearCompressCache(Context context) {
        // Uses the same subfolder name as compressSync and deletes only the files directly inside
        // it.
        File cacheDir = new File(context.getCacheDir(), "img_compress_temp");
        if (!cacheDir.exists()) return;
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
