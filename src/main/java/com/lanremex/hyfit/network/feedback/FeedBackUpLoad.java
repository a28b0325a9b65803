/*
 * Uploads local image files through QCloudUpload using a temporary credential from the server. It
 * turns the paths into File objects, copies the credential, time window, bucket, region, folder
 * and base URI into a CosTempAuth, installs that auth, then starts a compressed batch upload that
 * reports through the callback.
 */
package com.lanremex.hyfit.network.feedback;

import android.content.Context;

import com.lanremex.hyfit.network.feedback.bean.FBTempCredential;
import com.lanremex.hyfit.network.feedback.qcloud.CosTempAuth;
import com.lanremex.hyfit.network.feedback.qcloud.CosUploadCallback;
import com.lanremex.hyfit.network.feedback.qcloud.QCloudUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackUpLoad {
    private QCloudUpload qCloudUpload;

    public FeedBackUpLoad(Context context) {
        qCloudUpload = new QCloudUpload(context);
    }

    public void upLoadImages(FBTempCredential bean, List<String> image, CosUploadCallback callback) {
        List<File> imageList = new ArrayList<>();
        // Paths are wrapped without checking that the files exist, and an empty list still goes to
        // the batch upload.
        for (String url : image) {
            imageList.add(new File(url));
        }
        CosTempAuth tempAuth = new CosTempAuth();
        // bean must carry credentials and a cos config; a null from either getter throws
        // NullPointerException here.
        tempAuth.setTmpSecretId(bean.getCredentials().getTmpSecretId());
        tempAuth.setTmpSecretKey(bean.getCredentials().getTmpSecretKey());
        tempAuth.setSessionToken(bean.getCredentials().getSessionToken());
        tempAuth.setStartTime(bean.getStartTime());
        tempAuth.setExpiredTime(bean.getExpiredTime());
        tempAuth.setBucket(bean.getCosConfig().getBucket());
        tempAuth.setRegion(bean.getCosConfig().getRegion());
        tempAuth.setUploadFolder(bean.getUploadPath());
        tempAuth.setBaseUri(bean.getCosConfig().getBaseUri());//设置基础的URI系统域名
        // The auth is replaced before each batch, so every batch uses the credential passed in
        // with it.
        qCloudUpload.setTempAuth(tempAuth);
        qCloudUpload.batchUploadWithCompress(imageList, callback);
    }
}
