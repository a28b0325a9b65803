package com.lanremex.hyfit.databaseMoudle.sleep;

/**
 * One part of a night's sleep: mode 1 deep, 2 light, 3 awake, and timeOffset, its length in
 * minutes. A night's parts are kept as JSON in DaySleepEntity.jsonDetails.
 */
public class DayMinuteSleepEntity {
    private int timeOffset;
    private int mode;

    public DayMinuteSleepEntity() {
    }

    public DayMinuteSleepEntity(int timeOffset, int mode) {
        this.timeOffset = timeOffset;
        this.mode = mode;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
