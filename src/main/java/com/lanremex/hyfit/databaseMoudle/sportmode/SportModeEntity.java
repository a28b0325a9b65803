/*
 * Holds one sport-mode session as a LiteOrm-mapped row, with plain getters and setters and no
 * checks. SportModeServiceImpl lists these rows latest first by time and can delete all of them.
 */
package com.lanremex.hyfit.databaseMoudle.sportmode;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One sport-mode record of the watch (mode 0 run, 1 rope skipping, 2 sit-ups, 3 cycling).
 * startTime and endTime are seconds of the day dateStr, time is the start as "yyyy-MM-dd HH:mm:ss";
 * modeData1..3 are the mode's own figures (count, distance in metres, ...). dataId is "<time>_<userId>".
 */
public class SportModeEntity {
    private String dateStr;
    /**
     * Sort key of SportModeServiceImpl.listAllData. As fixed-width, zero-padded text it sorts in
     * chronological order.
     */
    private String time;
    /**
     * Seconds since the start of dateStr. For example, 45045 is 12 h (43200 s), 30 min (1800 s)
     * and 45 s, so time ends in "12:30:45".
     */
    private int startTime;
    private int endTime;
    private int duration;
    private int mode;
    private int heartRate;
    private int calorie;
    /**
     * What each of the three holds depends on mode, so read mode before using these figures.
     */
    private int modeData1;
    private int modeData2;
    private int modeData3;
    private String userId;
    /**
     * A key the caller assigns from the start time and the user. Two sessions of one user that
     * start in the same second share a key, so only one row can hold them.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private boolean sync;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getModeData1() {
        return modeData1;
    }

    public void setModeData1(int modeData1) {
        this.modeData1 = modeData1;
    }

    public int getModeData2() {
        return modeData2;
    }

    public void setModeData2(int modeData2) {
        this.modeData2 = modeData2;
    }

    public int getModeData3() {
        return modeData3;
    }

    public void setModeData3(int modeData3) {
        this.modeData3 = modeData3;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
