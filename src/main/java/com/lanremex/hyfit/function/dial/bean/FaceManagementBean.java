/*
 * Plain holder for watch-face screen state: a list of preview entries, a selected index and a
 * custom index, plus time-position, time-colour and display options that callers read and write
 * through accessors. The nested PreviewImage type is the element of that list. No method checks or
 * relates the values, so callers keep indices and list contents consistent themselves.
 */
package com.lanremex.hyfit.function.dial.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：表盘
 */
public class FaceManagementBean {

    /**
     * List entry with an id and a title; each one-argument constructor sets only one field and
     * leaves the other at its default (0 or an empty string).
     */
    public static class PreviewImage {

        private int defaultCustomId = 0;

        //表盘对应的标题
        private String dialTitle = "";

        public PreviewImage() {
        }

        public PreviewImage(String dialTitle) {
            this.dialTitle = dialTitle;
        }

        public PreviewImage(int defaultCustomId) {
            this.defaultCustomId = defaultCustomId;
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

    //表盘图片列表
    private List<PreviewImage> dataList = new ArrayList<>();
    //选中位置
    private int selectPosition = 0;
    //自定义位置
    private int customPosition = -1;
    //时间位置
    private int timeX = 20, timeY = 20;
    //时间颜色
    private int timeTextColor = 0xFFFFFFFF;
    //更换方式
    private int bgUpdate = 2;
    //时间显示在文字之上
    private int aboveTime = 1;
    //时间显示在文字之下
    private int belowTime = 4;
    //是否是基础颜色
    private boolean isBaseColor = true;
    /**
     * Starts false; only setLastPush changes it.
     */
    private boolean isLastPush = false;

    /**
     * Returns the live internal list, not a copy, so a caller that edits it changes this bean.
     */
    public List<PreviewImage> getDataList() {
        return dataList;
    }

    /**
     * Keeps the same list object and replaces its contents, so a reference taken earlier from
     * getDataList sees the new items; a null argument makes addAll throw NullPointerException.
     */
    public void setDataList(List<PreviewImage> dataList) {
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

    /**
     * Writes the isBaseColor field that isBaseColor() reads.
     */
    public void setBaseColor(boolean baseColor) {
        isBaseColor = baseColor;
    }


    public boolean isLastPush() {
        return isLastPush;
    }

    public void setLastPush(boolean lastPush) {
        isLastPush = lastPush;
    }
}
