/*
 * Holds one dial entry as a mutable value with a preview id, a file path and a name; the
 * three-argument constructor fills all of them, while the no-argument one leaves 0 and null until
 * the setters run.
 */
package com.lanremex.hyfit.function.device.bean;

public class DialBean {
    private int previewId;
    private String filePath;
    private String dialName;

    public DialBean() {
    }

    public DialBean(int previewId, String filePath, String dialName) {
        this.previewId = previewId;
        this.filePath = filePath;
        this.dialName = dialName;
    }



    public int getPreviewId() {
        return previewId;
    }

    public void setPreviewId(int previewId) {
        this.previewId = previewId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }
}
