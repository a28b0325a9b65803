// Small working replacement for the Tencent Cloud (COS) SDK: temporary session credentials (secret id and
// key, session token, valid from start to expired, in seconds) and the sign key made from them.
package com.tencent.qcloud.core.auth;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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

    /** The validity period as "start;expired". */
    public String getKeyTime() {
        return startTime + ";" + expiredTime;
    }

    /** HMAC-SHA1 of the key time under the secret key, in lower-case hex. */
    public String getSignKey() {
        return hmacSha1Hex(secretKey, getKeyTime());
    }

    public static String hmacSha1Hex(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
