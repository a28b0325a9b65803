// Small working replacement for the Tencent Cloud (COS) SDK: temporary session credentials (secret id and
// key, session token, valid from start to expired, in seconds).
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    public String getToken() {
        return token;
    }
}
