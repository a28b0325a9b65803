package com.lanremex.hyfit.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.utils.GlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens that take a picture: camera() and gallery() open PictureSelector, which crops
 * (uCrop) and compresses the chosen image and hands it to onImageSelect. A screen that starts
 * uCrop itself (e.g. after the system photo picker) with UCrop.REQUEST_CROP gets the cropped image
 * in handleCropResult.
 */
public abstract class BasePictureActivity extends BaseActivity {

    /**
     * Takes a photo with the camera; the cropped photo arrives in onImageSelect.
     */
    protected void camera() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCropEngine(new ImageFileCropEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .forResultActivity(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * Chooses one image from the phone's albums; the cropped image arrives in onImageSelect.
     */
    protected void gallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(new ImageFileCropEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .isPreviewImage(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * A square crop, as an avatar or a picture on the watch needs.
     */
    protected UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        options.withAspectRatio(1, 1);
        options.isCropDragSmoothToCenter(false);
        options.isForbidCropGifWebp(false);
        options.isForbidSkipMultipleCrop(true);
        options.setMaxScaleMultiplier(100);
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.color_crop_toolbar));
        options.setToolbarColor(ContextCompat.getColor(this, R.color.color_crop_toolbar));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.color_crop_toolbar_widget));
        return options;
    }

    /**
     * The result of a crop this screen started with UCrop.REQUEST_CROP.
     */
    protected void handleCropResult(Intent result) {
    }

    /**
     * The images chosen with camera() or gallery(), each with its cropped copy (getCutPath).
     */
    protected void onImageSelect(List<LocalMedia> result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
            onImageSelect(PictureSelector.obtainSelectorList(data));
        }
    }

    /**
     * Crops what PictureSelector chose with uCrop, inside the selector's own screen.
     */
    private class ImageFileCropEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(buildOptions());
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * Writes each chosen image again as a JPEG in the cache directory. The selector finds the
     * image by the path it gave (a content Uri as it is, a file by its path); a null result keeps
     * the image uncompressed.
     */
    public static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            for (Uri uri : source) {
                String srcPath = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
                String compressPath = compress(context, uri);
                if (call != null) {
                    call.onCallback(srcPath, compressPath);
                }
            }
        }

        private static String compress(Context context, Uri uri) {
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                LogUtils.e("compress read failed: " + uri + " " + e);
                return null;
            }
            if (bitmap == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (Exception e) {
                LogUtils.e("compress write failed: " + file + " " + e);
                return null;
            }
            return file.getAbsolutePath();
        }
    }
}
