package com.lanremex.hyfit.network.feedback.qcloud;

import java.io.File;
import java.util.List;

/**
 * Every method has an empty default body, so an implementer overrides only what it needs.
 * QCloudUpload posts each call to the main thread.
 */
public interface CosUploadCallback {
    /**
     * 单张图片上传成功
     *
     * @param file 原文件
     * @param url  线上图片地址
     */
    default void onFileSuccess(File file, String url) {}

    /**
     * 单张图片上传失败
     *
     * @param file 原文件
     * @param msg  失败原因
     */
    default void onFileFailed(File file, String msg) {}

    /**
     * 上传进度回调
     *
     * @param file     当前上传文件
     * @param progress 进度 0-100
     */
    default void onFileProgress(File file, int progress) {}

    /**
     * 所有图片上传完成（无论成功失败）
     *
     * @param successUrlList 成功地址集合
     * @param failFileList   失败文件集合
     */
    default void onAllComplete(List<String> successUrlList, List<File> failFileList) {}
}
