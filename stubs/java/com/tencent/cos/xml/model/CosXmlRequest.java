// Small working replacement for the Tencent Cloud COS SDK: a request's credentials and progress listener.
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.qcloud.core.auth.QCloudCredentials;

public abstract class CosXmlRequest {
    private QCloudCredentials credential;
    private CosXmlProgressListener progressListener;

    public void setCredential(QCloudCredentials credential) {
        this.credential = credential;
    }

    public QCloudCredentials getCredential() {
        return credential;
    }

    public void setProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public CosXmlProgressListener getProgressListener() {
        return progressListener;
    }
}
