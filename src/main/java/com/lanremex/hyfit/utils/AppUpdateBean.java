package com.lanremex.hyfit.utils;

/**
 * The newest app version the server offered, its download URL and how often it was downloaded.
 * Saved as JSON under "key_update_info".
 */
public class AppUpdateBean {
    private int base_version;
    private int downloadTimes;
    private String url;

    public int getBase_version() {
        return base_version;
    }

    public void setBase_version(int base_version) {
        this.base_version = base_version;
    }

    public void setDownloadTimes(int downloadTimes) {
        this.downloadTimes = downloadTimes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
