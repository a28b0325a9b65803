/*
 * Holds the sedentary reminder as seven ints, set either all at once through the seven-argument
 * constructor or one at a time through setters after the empty one. Nothing checks ranges or ties
 * the fields together.
 */
package com.lanremex.hyfit.ble.bean;

/**
 * Sedentary reminder: lunch-break pause (1 on), switch, step threshold, interval in minutes,
 * start and end hour, and the repeat days as the low 7 bits.
 */
public class SedentaryRemindBean {
    private int lunchBreak;
    private int switchCtr;
    private int threshold;
    private int time;
    /**
     * startTime and endTime hold whole hours and there are no minute fields beside them, so this
     * window can only start and end on the hour.
     */
    private int startTime;
    private int endTime;
    private int repeat;

    public SedentaryRemindBean() {
    }

    /**
     * The arguments follow the field order, lunchBreak first and repeat last; since all seven are
     * ints, swapping two of them still compiles.
     */
    public SedentaryRemindBean(int lunchBreak, int switchCtr, int threshold, int time, int startTime, int endTime, int repeat) {
        this.lunchBreak = lunchBreak;
        this.switchCtr = switchCtr;
        this.threshold = threshold;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.repeat = repeat;
    }

    public int getLunchBreak() {
        return lunchBreak;
    }

    public void setLunchBreak(int lunchBreak) {
        this.lunchBreak = lunchBreak;
    }

    public int getSwitchCtr() {
        return switchCtr;
    }

    public void setSwitchCtr(int switchCtr) {
        this.switchCtr = switchCtr;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
