/*
 * Uploads batches of local images to object storage through the COS SDK, using temporary
 * credentials. setTempAuth must run before any upload, because it builds the service and transfer
 * manager from the auth's region. Each batch resets the shared counters and result lists, then
 * starts one asynchronous upload per file. Every success or failure bumps a finish counter, and
 * once it reaches the batch size onAllComplete is posted. All callbacks are posted to the main
 * thread, and one instance follows one batch at a time because starting a batch clears that shared
 * state.
 */
package com.lanremex.hyfit.network.feedback.qcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class QCloudUpload {
    // 压缩最大限制 KB
    private static final int COMPRESS_MAX_KB = 500;

    private final Context mAppContext;
    private CosXmlService mCosXmlService;
    private TransferManager mTransferManager;
    /**
     * Supplies the region, bucket, upload folder, base URI and session credential parts; it stays
     * null until setTempAuth runs.
     */
    private CosTempAuth mTempAuth;

    private CosUploadCallback mCallback;
    /**
     * The finish count covers successes and failures alike; the batch is complete when it reaches
     * this total.
     */
    private int mTotalFileCount;
    private int mFinishCount = 0;

    // 成功地址、失败文件
    private final List<String> mSuccessUrlList = new ArrayList<>();
    private final List<File> mFailFileList = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper());

    public QCloudUpload(Context context) {
        this.mAppContext = context.getApplicationContext();
    }

    /**
     * 设置临时密钥，初始化SDK
     */
    public void setTempAuth(CosTempAuth tempAuth) {
        this.mTempAuth = tempAuth;
        initCosService();
    }

    private void initCosService() {
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                .setRegion(mTempAuth.getRegion())
                .isHttps(true)
                .builder();

        mCosXmlService = new CosXmlService(mAppContext, config);
        // Files larger than 2 MiB (2*1024*1024 bytes) go up as multipart uploads in 1 MiB slices.
        TransferConfig transferConfig = new TransferConfig.Builder()
                .setDivisionForUpload(2 * 1024 * 1024)
                .setSliceSizeForUpload(1024 * 1024)
                .build();
        mTransferManager = new TransferManager(mCosXmlService, transferConfig);
    }

    /**
     * 上传入口1：【直接上传】不压缩
     *
     * @param localFileList 本地图片文件集合
     * @param callback      回调
     */
    public void batchUpload(List<File> localFileList, CosUploadCallback callback) {
        if (localFileList == null || localFileList.isEmpty()) {
            // An empty or null list completes at once, on the caller's thread, without storing the
            // callback or touching the counters.
            callback.onAllComplete(new ArrayList<>(), new ArrayList<>());
            return;
        }

        this.mCallback = callback;
        mTotalFileCount = localFileList.size();
        mFinishCount = 0;
        mSuccessUrlList.clear();
        mFailFileList.clear();

        for (File file : localFileList) {
            uploadSingleFile(file);
        }
    }

    /**
     * 上传入口2：【先压缩500KB，再上传】
     *
     * @param sourceFileList 原始图片文件
     * @param callback       回调
     */
    public void batchUploadWithCompress(List<File> sourceFileList, CosUploadCallback callback) {
        if (sourceFileList == null || sourceFileList.isEmpty()) {
            callback.onAllComplete(new ArrayList<>(), new ArrayList<>());
            return;
        }

        this.mCallback = callback;
        // 压缩失败的文件也计入完成数，须在压缩前重置计数
        mTotalFileCount = sourceFileList.size();
        mFinishCount = 0;
        mSuccessUrlList.clear();
        mFailFileList.clear();

        // ====== 第一步：批量同步压缩 ======
        List<File> compressFileList = new ArrayList<>();
        // Compression runs synchronously here, so the calling thread is blocked until every file
        // has been compressed.
        for (File sourceFile : sourceFileList) {
            try {
                // 核心压缩方法
                File compressFile = ImageCompressUtil.compressSync(
                        mAppContext,
                        sourceFile,
                        COMPRESS_MAX_KB
                );
                compressFileList.add(compressFile);
            } catch (Exception e) {
                // The failure is reported against the source file and counts toward the total. For
                // example, with 3 files and 1 compression failure, the count reaches 1 now and the
                // 2 uploads bring it to 3.
                handleFail(sourceFile, "图片压缩失败：" + e.getMessage());
            }
        }

        // ====== 第二步：上传压缩后的文件 ======
        for (File file : compressFileList) {
            // Files already within 500 KB are uploaded as the originals, since compressSync
            // returns them unchanged.
            uploadSingleFile(file);
        }
    }

    /**
     * 上传单个文件
     */
    private void uploadSingleFile(File localFile) {
        if (!localFile.exists() || !localFile.isFile()) {
            handleFail(localFile, "本地文件不存在，路径无效");
            return;
        }

        String ext = getFileExt(localFile.getName());
        // The key is folder + random UUID + original extension, so "a.png" becomes folder + uuid +
        // ".png" and a name with no dot gets ".jpg"; the UUID keeps keys from colliding across
        // uploads.
        String uploadKey = mTempAuth.getUploadFolder() + UUID.randomUUID() + ext;

        PutObjectRequest putRequest = new PutObjectRequest(
                mTempAuth.getBucket(),
                uploadKey,
                localFile.getAbsolutePath()
        );
        // Each request carries its own session credentials, built from the temporary auth's id,
        // key, token and validity window.
        putRequest.setCredential(new SessionQCloudCredentials(
                mTempAuth.getTmpSecretId(),
                mTempAuth.getTmpSecretKey(),
                mTempAuth.getSessionToken(),
                mTempAuth.getStartTime(),
                mTempAuth.getExpiredTime()
        ));

        putRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long p, long total) {
                // The percentage is computed in double before truncating, so 512 of 1024 bytes
                // gives 50.
                int percent = (int) (p * 100.0 / total);
                if (mCallback != null) {
                    handler.post(() -> mCallback.onFileProgress(localFile, percent));
                }
            }
        });

        mTransferManager.upload(putRequest, null)
                .setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest req, CosXmlResult ret) {
                        // The public URL is the base URI joined with the same key that was
                        // uploaded.
                        String onlineUrl = mTempAuth.getBaseUri() + uploadKey;
                        // Locks the same monitor as the synchronized handleFail and
                        // checkAllFinished, so list updates and counting do not interleave across
                        // result threads.
                        synchronized (QCloudUpload.this) {
                            mSuccessUrlList.add(onlineUrl);
                        }

                        if (mCallback != null) {
                            handler.post(() -> mCallback.onFileSuccess(localFile, onlineUrl));
                        }
                        checkAllFinished();
                    }

                    @Override
                    public void onFail(CosXmlRequest req, CosXmlClientException c, CosXmlServiceException s) {
                        // A client exception takes priority; otherwise the service exception
                        // supplies the status code and message.
                        String errMsg = c != null ? "客户端异常：" + c.getMessage() :
                                "服务端异常 code=" + s.getStatusCode() + " msg=" + s.getErrorMessage();
                        handleFail(localFile, errMsg);
                    }
                });
    }

    /**
     * 单个文件失败处理
     */
    private synchronized void handleFail(File localFile, String msg) {
        mFailFileList.add(localFile);
        if (mCallback != null) {
            handler.post(() -> mCallback.onFileFailed(localFile, msg));
        }
        checkAllFinished();
    }

    /**
     * 检测全部任务完成
     */
    private synchronized void checkAllFinished() {
        mFinishCount++;
        // The check is ">=", so the final callback fires when the last of mTotalFileCount outcomes
        // arrives, whether it is a success or a failure.
        if (mFinishCount >= mTotalFileCount && mCallback != null) {
            // The instance's own lists are passed, not copies, and the next batch clears them.
            handler.post(() -> mCallback.onAllComplete(mSuccessUrlList, mFailFileList));
        }
    }

    /**
     * 获取文件后缀
     */
    private String getFileExt(String fileName) {
        if (TextUtils.isEmpty(fileName) || !fileName.contains(".")) return ".jpg";
        // The substring starts at the last dot and keeps it, so "photo.v2.png" gives ".png".
        return fileName.substring(fileName.lastIndexOf("."));
    }

    /**
     * 取消所有上传任务
     */
    public void release() {
        if (mTransferManager != null) {
            // Cancels every request on the service that the transfer manager wraps; nothing
            // happens before setTempAuth has run.
            mTransferManager.getCosXmlService().cancelAll();
        }
    }
}
