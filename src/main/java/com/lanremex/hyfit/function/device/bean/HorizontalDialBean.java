/*
 * Pairs a dial code with a preview URL; with no constructor of its own, both start at 0 and null
 * until set.
 */
package com.lanremex.hyfit.function.device.bean;

public class HorizontalDialBean {
    private int dialCode;
    private String previewUrl;

    public int getDialCode() {
        return dialCode;
    }

    public void setDialCode(int dialCode) {
        this.dialCode = dialCode;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
