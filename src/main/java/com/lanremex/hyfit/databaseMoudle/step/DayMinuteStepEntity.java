/*
 * Holds one hour of the watch's step figures as a LiteOrm-mapped row, with plain getters and
 * setters and no checks. Unlike the day entities it has no dateStr, so its day comes only from
 * time.
 */
package com.lanremex.hyfit.databaseMoudle.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One step record of the watch (one per hour, time "yyyy-MM-dd HH:mm:ss" at its start).
 * distance is in metres, calorie in small calories. dataId is "<time>_<userId>".
 */
public class DayMinuteStepEntity {
    /**
     * The first ten characters give the day as "yyyy-MM-dd", and the hour follows them.
     */
    private String time;
    private int steps;
    /**
     * In metres, so 1500 is 1.5 km.
     */
    private int distance;
    /**
     * In small calories, so 25000 is 25 kcal.
     */
    private int calorie;
    private int duration;
    private int mode;
    private int timeOffset;
    private String userId;
    /**
     * A key the caller assigns from the hour's start and the user. Each user can hold at most one
     * row per hour, and saving the same hour again targets that same row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private boolean sync;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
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

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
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
