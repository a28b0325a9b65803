package com.lanremex.hyfit.ble.bean;

/**
 * The watch's faces as it reports them (command 0x0F): how many, the current face's code, every
 * face's code (hex text) and the free space for a face and for a wallpaper in bytes.
 */
public class WatchFaceBean {
    private int num;
    private String currentCode;
    private String[] watchFaceCodeArr;
    private long defaultDialSize;
    private long defaultPaperSize;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCurrentCode() {
        return currentCode;
    }

    public void setCurrentCode(String currentCode) {
        this.currentCode = currentCode;
    }

    public String[] getWatchFaceCodeArr() {
        return watchFaceCodeArr;
    }

    public void setWatchFaceCodeArr(String[] watchFaceCodeArr) {
        this.watchFaceCodeArr = watchFaceCodeArr;
    }

    public long getDefaultDialSize() {
        return defaultDialSize;
    }

    public void setDefaultDialSize(long defaultDialSize) {
        this.defaultDialSize = defaultDialSize;
    }

    public long getDefaultPaperSize() {
        return defaultPaperSize;
    }

    public void setDefaultPaperSize(long defaultPaperSize) {
        this.defaultPaperSize = defaultPaperSize;
    }
}
