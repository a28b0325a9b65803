/*
 * Mutable holder for a byte array together with an int package number and an is4kEnd flag.
 */
package com.lanremex.hyfit.ble.bean;

public class ByteBean {
    private byte[] bytes;
    private int packageNum;
    private boolean is4kEnd;

    public ByteBean(byte[] bytes, int packageNum, boolean is4kEnd) {
        // Stores the caller's array reference without copying, so later changes to that array show
        // through getBytes.
        this.bytes = bytes;
        this.packageNum = packageNum;
        this.is4kEnd = is4kEnd;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public boolean isIs4kEnd() {
        return is4kEnd;
    }

    public void setIs4kEnd(boolean is4kEnd) {
        this.is4kEnd = is4kEnd;
    }
}
