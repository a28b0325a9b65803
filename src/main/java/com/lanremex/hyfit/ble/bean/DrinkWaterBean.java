/*
 * Mutable holder for one drink-water reminder whose getters SettingIssuedUtils.settingDrinkWater
 * reads to build the key 0x21 setting command, sending the fields in order: lunch break, switch,
 * interval, start hour, end hour, repeat.
 */
package com.lanremex.hyfit.ble.bean;

/**
 * Drink-water reminder: lunch-break pause (1 on), switch, interval in minutes, start and end
 * hour, and the repeat days as the low 7 bits.
 */
public class DrinkWaterBean {
    private int lunchBreak;
    private int switchCtr;
    /**
     * Interval in minutes; the command sends time / 15 with integer division, so 60 goes out as 4
     * and 50 goes out as 3, the same as 45.
     */
    private int time;
    private int startTime;
    private int endTime;
    /**
     * Only the low 7 bits reach the watch, because the command masks this with 0x7f.
     */
    private int repeat;

    /**
     * Leaves every field 0, so sending it unchanged gives switch off, interval code 0 and no
     * repeat days.
     */
    public DrinkWaterBean() {
    }

    public DrinkWaterBean(int lunchBreak, int switchCtr, int time, int startTime, int endTime, int repeat) {
        this.lunchBreak = lunchBreak;
        this.switchCtr = switchCtr;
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
