/*
 * Plain mutable holder: every field has one getter and one setter, none of which checks its input,
 * so strings left unset read as null and times as 0.
 */
package com.lanremex.hyfit.network.feedback.qcloud;

/**
 * What QCloudUpload needs for one batch: the temporary keys and their validity (seconds), the
 * bucket and region, the key prefix (folder) and the URL prefix the uploaded files are reached
 * under.
 */
public class CosTempAuth {

    private String tmpSecretId;
    private String tmpSecretKey;
    /**
     * Belongs with tmpSecretId and tmpSecretKey; they are set one by one, so replacing the keys
     * means calling all three setters.
     */
    private String sessionToken;
    /**
     * Same unit as expiredTime; for example a start of 1000 and an expiry of 2800 give 1800
     * seconds of validity.
     */
    private long startTime;
    private long expiredTime;
    private String bucket;
    private String region;
    private String uploadFolder;
    private String baseUri;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public void setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public void setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUploadFolder() {
        return uploadFolder;
    }

    public void setUploadFolder(String uploadFolder) {
        this.uploadFolder = uploadFolder;
    }

    public String getBaseUri() {
        return baseUri;
    }

    /**
     * Stored as given, with no trailing separator added or checked.
     */
    public void setBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }
}
