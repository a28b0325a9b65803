package com.lanremex.hyfit.network.feedback.bean;

/**
 * Temporary upload credentials for the ticket images: the session keys, their validity (seconds),
 * where to put files (bucket, region, the URL prefix they are reached under) and the key prefix.
 * credentials is never null, so a blank instance reads as "no session token yet".
 */
public class FBTempCredential {

    private Credentials credentials = new Credentials();
    private long startTime;
    private long expiredTime;
    private CosConfig cosConfig;
    private String uploadPath;

    public Credentials getCredentials() {
        return credentials;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public CosConfig getCosConfig() {
        return cosConfig;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public static class Credentials {
        private String tmpSecretId;
        private String tmpSecretKey;
        private String sessionToken;

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public String getSessionToken() {
            return sessionToken;
        }
    }

    public static class CosConfig {
        private String bucket;
        private String region;
        private String baseUri;

        public String getBucket() {
            return bucket;
        }

        public String getRegion() {
            return region;
        }

        public String getBaseUri() {
            return baseUri;
        }
    }
}
