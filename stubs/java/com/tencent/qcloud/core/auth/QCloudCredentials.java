// Small working replacement for the Tencent Cloud (COS) SDK: credentials that sign a request.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();
}
