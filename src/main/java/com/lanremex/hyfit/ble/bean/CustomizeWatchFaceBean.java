/*
 * Serializable data holder for a custom watch-face setup: a face code, time position, font colour
 * and three further int settings, with plain getters and setters.
 */
package com.lanremex.hyfit.ble.bean;

import java.io.Serializable;

/**
 * Every field is a String or an int, so default Java serialization can write the whole object
 * without custom code.
 */
public class CustomizeWatchFaceBean implements Serializable {
    /**
     * Plain String with no format check; it may be null until set.
     */
    private String faceCode;
    private int timeX;//时间X轴
    private int timeY;//时间Y轴
    /**
     * Stored as a raw int; no conversion or range check happens in this class.
     */
    private int color;//表盘字体颜色
    private int aboveTime;
    private int belowTime;
    private int bgUpdate;

    public String getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(String faceCode) {
        this.faceCode = faceCode;
    }

    public int getTimeX() {
        return timeX;
    }

    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

    public int getTimeY() {
        return timeY;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAboveTime() {
        return aboveTime;
    }

    public void setAboveTime(int aboveTime) {
        this.aboveTime = aboveTime;
    }

    public int getBelowTime() {
        return belowTime;
    }

    public void setBelowTime(int belowTime) {
        this.belowTime = belowTime;
    }

    public int getBgUpdate() {
        return bgUpdate;
    }

    public void setBgUpdate(int bgUpdate) {
        this.bgUpdate = bgUpdate;
    }
}
