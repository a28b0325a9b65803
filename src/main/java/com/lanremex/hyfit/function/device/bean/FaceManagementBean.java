/*
 * Collects the settings of a face-management screen in one mutable object: a selected and a custom
 * position, the time text's x, y and color, several integer and flag options, and a list of
 * PreviewImage entries. Fields start at fixed defaults and change only through the setters. The
 * list instance itself is created once and kept, with setDataList replacing its contents.
 */
package com.lanremex.hyfit.function.device.bean;

import java.util.ArrayList;
import java.util.List;

public class FaceManagementBean {

    private int selectPosition = 0;
    private int customPosition = -1;
    private int timeX = 20;
    private int timeY = 20;
    /**
     * 0xffffffff is all 32 bits set, so as an int this default equals -1.
     */
    private int timeTextColor = 0xffffffff;
    private int bgUpdate = 2;

    private int aboveTime = 1;
    private int belowTime = 4;
    private boolean isBaseColor = true;
    private boolean isLastPush = false;


    /**
     * Created once and never reassigned, so a reference taken from getDataList keeps seeing later
     * setDataList contents.
     */
    private List<PreviewImage> dataList = new ArrayList<>();

    public List<PreviewImage> getDataList() {
        return dataList;
    }

    public void setDataList(List<PreviewImage> dataList) {
        // Clearing before copying means that passing the list from getDataList itself leaves it
        // empty, and a null argument makes addAll throw a NullPointerException.
        this.dataList.clear();
        this.dataList.addAll(dataList);

    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getCustomPosition() {
        return customPosition;
    }

    public void setCustomPosition(int customPosition) {
        this.customPosition = customPosition;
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

    public int getTimeTextColor() {
        return timeTextColor;
    }

    public void setTimeTextColor(int timeTextColor) {
        this.timeTextColor = timeTextColor;
    }

    public int getBgUpdate() {
        return bgUpdate;
    }

    public void setBgUpdate(int bgUpdate) {
        this.bgUpdate = bgUpdate;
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

    public boolean isBaseColor() {
        return isBaseColor;
    }

    public void setBaseColor(boolean baseColor) {
        isBaseColor = baseColor;
    }

    public boolean isLastPush() {
        return isLastPush;
    }

    public void setLastPush(boolean lastPush) {
        isLastPush = lastPush;
    }

    /**
     * Each constructor sets only one of the two fields and leaves the other at 0 or an empty
     * string, so neither getter returns null unless setDialTitle is given null.
     */
    public static class PreviewImage {
        private int defaultCustomId = 0;
        private String dialTitle = "";

        public PreviewImage() {
        }

        public PreviewImage(int defaultCustomId) {
            this.defaultCustomId = defaultCustomId;
        }

        public PreviewImage(String dialTitle) {
            this.dialTitle = dialTitle;
        }

        public int getDefaultCustomId() {
            return defaultCustomId;
        }

        public void setDefaultCustomId(int defaultCustomId) {
            this.defaultCustomId = defaultCustomId;
        }

        public String getDialTitle() {
            return dialTitle;
        }

        public void setDialTitle(String dialTitle) {
            this.dialTitle = dialTitle;
        }
    }

}
