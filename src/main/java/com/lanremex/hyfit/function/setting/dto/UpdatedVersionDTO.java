package com.lanremex.hyfit.function.setting.dto;

/**
 * The newest app version on the server: its version code and the download url (empty when none).
 */
public class UpdatedVersionDTO {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
