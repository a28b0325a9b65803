/*
 * Wraps the system visual-media picker and an image-crop flow. Each constructor registers a result
 * launcher on the activity, so an instance must be created before the activity is started, and the
 * launch methods reuse whichever contract was registered. Picked URIs are filtered and passed to
 * the callback as a list. parseImgPath and getImagePath turn a document or content URI into a file
 * path by querying the media store's data column. startUCrop prefers that path and otherwise crops
 * from the URI, with the crop options styled from the selector style and default colors as
 * fallbacks.
 */
package com.lanremex.hyfit.feedback;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.StyleUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaPicker {

    /**
     * Default style; buildOptions takes its status-bar and title colors from here.
     */
    private PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    /**
     * Multi-select capped at count; null or empty URIs are dropped before the callback gets the
     * list.
     */
    public MediaPicker(FragmentActivity activity, int count, ActivityResultCallback<List<Uri>> callback) {
        pickMedia = activity.registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(count), (res) -> {
                    ArrayList<Uri> validUris = new ArrayList<>();
                    for (Uri uri : res) {
                        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                            validUris.add(uri);
                        }
                    }
                    if (callback != null) {
                        callback.onActivityResult(validUris);
                    }
                }
        );
    }

    /**
     * Single select: the result is null on cancel, so the callback only ever gets a one-element
     * list.
     */
    public MediaPicker(FragmentActivity activity, ActivityResultCallback<List<Uri>> callback) {
        pickMedia = activity.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), (res) -> {
                    if (res != null && !TextUtils.isEmpty(res.toString())) {
                        List<Uri> list = new ArrayList<>();
                        list.add(res);
                        if (callback != null) {
                            callback.onActivityResult(list);
                        }
                    } else {
                        if (res != null && !TextUtils.isEmpty(res.toString())) {
                            List<Uri> list = new ArrayList<>();
                            list.add(res);
                            if (callback != null) {
                                callback.onActivityResult(list);
                            }
                        }
                    }

                }
        );
    }

    /**
     * Launches with the contract chosen at construction, so with the multi-select constructor this
     * also allows several images.
     */
    public void pickMediaAlbum() {
        pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    public void pickMediaVideo() {
        pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE).build());
    }
    /**
     * Sends the same request as pickMediaAlbum; whether one or many images may be picked depends
     * only on the constructor used.
     */
    public void pickMediaMultipleImage() {
        pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    public void startUCrop(Activity activity, Uri uri, int width, int height) {
        if (uri != null) {
            try {
                UCrop.Options options = buildOptions(activity, width, height);
                // Output goes to the cache dir as "<current millis>.png", so each crop gets a new
                // file name.
                String fileName = System.currentTimeMillis() + ".png";
                LogUtils.d("PhotoPicker Selected URI: " + fileName);
                UCrop uCrop;
                String path = parseImgPath(activity, uri);
                // Crops from the resolved file when a path was found; otherwise it passes the
                // original URI to the cropper.
                if (TextUtils.isEmpty(path)) {
                    uCrop = UCrop.of(uri, Uri.fromFile(new File(activity.getCacheDir(), fileName)));
                }else {
                    uCrop = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(activity.getCacheDir(), fileName)));
                }
                uCrop.withOptions(options);
                uCrop.start(activity, UCrop.REQUEST_CROP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private String folderMultipePath;
    public static final int REQUEST_CODE_MULTIPLE_IMG = 1065;

    /**
     * Only REQUEST_CODE_MULTIPLE_IMG is handled, and other codes give an empty list. It returns
     * every file in folderMultipePath when that folder has any, and otherwise the single crop
     * output carried in data.
     */
    public List<String> parseMultipleImages(Activity activity, int requestCode, int resultCode, Intent data) {
        List<String> images = new ArrayList<>();
        if (requestCode == REQUEST_CODE_MULTIPLE_IMG) {
            File folder = folderMultipePath != null ? new File(folderMultipePath) : null;
            File[] files = folder != null ? folder.listFiles() : null;
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    images.add(files[i].getPath());
                }
                return images;
            } else {
                if (data != null) {
                    images.add(UCrop.getOutput(data).getPath());
                }
            }
        }
        return images;
    }

    /**
     * One identical ratio per image; for example, 3 images at 16x9 give three "16:9" entries.
     */
    private AspectRatio[] buildAspectRatios(int imageNum, int width, int height) {
        AspectRatio[] aspectRatios = new AspectRatio[imageNum];
        for (int i = 0; i < imageNum; i++) {
            aspectRatios[i] = new AspectRatio(width + ":" + height, width, height);
        }
        return aspectRatios;
    }

    /**
     * Single-crop options plus one ratio per image and an output folder for the cropped results.
     */
    private UCrop.Options buildMulitpeOptions(Context context, int imageNum, int width, int height, String desPath) {
        UCrop.Options options = buildOptions(context, width, height);
        options.setMultipleCropAspectRatio(buildAspectRatios(imageNum, width, height));
        options.setCropOutputPathDir(desPath);
        return options;
    }

    /**
     * Fixed aspect ratio with free-style cropping and the bottom controls off. A status-bar color
     * of 0 in the style counts as unset and selects the default crop colors.
     */
    private UCrop.Options buildOptions(Context context, int width, int height) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        options.withAspectRatio(width, height);
        options.isCropDragSmoothToCenter(false);
        options.isForbidCropGifWebp(false);
        options.isForbidSkipMultipleCrop(true);
        options.setMaxScaleMultiplier(100);

        //set style
        if (selectorStyle != null && selectorStyle.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle mainStyle = selectorStyle.getSelectMainStyle();
            boolean isDarkStatus = mainStyle.isDarkStatusBarBlack();
            int statusBarColor = mainStyle.getStatusBarColor();
            options.isDarkStatusBarBlack(isDarkStatus);
            // Each style color is checked on its own, and an invalid one falls back to the default
            // crop resources.
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                options.setStatusBarColor(statusBarColor);
                options.setToolbarColor(statusBarColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(context, com.lanremex.hyfit.R.color.color_crop_toolbar));
                options.setToolbarColor(ContextCompat.getColor(context, com.lanremex.hyfit.R.color.color_crop_toolbar));
            }
            TitleBarStyle titleBarStyle = selectorStyle.getTitleBarStyle();
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                options.setToolbarWidgetColor(titleBarStyle.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(context, com.lanremex.hyfit.R.color.color_crop_toolbar_widget));
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(context, com.lanremex.hyfit.R.color.color_crop_toolbar));
            options.setToolbarColor(ContextCompat.getColor(context, com.lanremex.hyfit.R.color.color_crop_toolbar));
            options.setToolbarWidgetColor(ContextCompat.getColor(context, com.lanremex.hyfit.R.color.color_crop_toolbar_widget));
        }
        return options;
    }

    /**
     * Deletes the children depth-first, then the folder itself. A missing folder, or a null
     * listing, skips the children.
     */
    public static void deleteDirectory(File folder) {
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
            folder.delete();
        }
    }

    /**
     * Directories go through deleteDirectory; plain files are deleted directly.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            file.delete();
        }
    }



    /**
     * 获取照片路径
     */
    public static String parseImgPath(Activity activity, Uri uri) {
        // Starts as "", which is returned when no branch applies. getImagePath may return null
        // when nothing is found.
        String imagePath = "";
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            // 如果是document类型的Uri，则通过document id 处理
            String docId = DocumentsContract.getDocumentId(uri);
            LogUtils.d("getDocumentId(uri) :" + docId);
            LogUtils.d("uri.getAuthority() " + uri.getAuthority());
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form "type:id", such as "image:42", and the part
                // after the colon is used as the media store _ID.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // Download ids must be numeric; a non-numeric id is caught and leaves the path
                    // as "".
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(activity, contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型Uri
            imagePath = getImagePath(activity, uri, null);
        }
        LogUtils.d("imagePath: " + imagePath);
        return imagePath;
    }

    /**
     * Reads the data column of the first row only. It returns null when there are no rows or the
     * query throws, and the cursor is closed in every case.
     */
    public static String getImagePath(Activity activity, Uri uri, String selection) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
