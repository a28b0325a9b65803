/*
 * Holder pairing a watch-face preview URL with its code string, both null until set.
 */
package com.lanremex.hyfit.function.dial.bean;

public class HorizontalDialBean {
    //预览图
    private String previewUrl;
    //dial编号
    private String dialCode;

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
