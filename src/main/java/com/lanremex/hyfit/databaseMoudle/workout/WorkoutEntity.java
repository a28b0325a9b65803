/*
 * A LiteOrm row for one workout, keyed by dataId, which the app assigns, so saving a workout with
 * the same start and user again replaces the stored one. The heart rate readings are kept together
 * as one string and must be split on commas to be read.
 */
package com.lanremex.hyfit.databaseMoudle.workout;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One workout recorded on the watch: startTime in seconds of the day dateStr, duration in
 * seconds, heartRate as five comma-separated readings. dataId is "<startTime>_<userId>".
 */
public class WorkoutEntity {
    private String dateStr;
    /**
     * Seconds from midnight of dateStr: a 07:30 start is 7*3600 + 30*60 = 27000.
     */
    private int startTime;
    private int duration;
    private int mode;
    /**
     * The setter takes any string, so the count of readings is not checked here; readers should
     * split on "," and parse each part.
     */
    private String heartRate;
    private int calorie;
    private int distance;
    private int step;
    private String userId;
    /**
     * BY_MYSELF: no key is generated, so dataId must be set before saving, and it decides which
     * stored workout a save replaces.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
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

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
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
}
