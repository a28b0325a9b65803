// Small working replacement for the Tencent Cloud (COS) SDK: the credentials a request carries.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();
}
